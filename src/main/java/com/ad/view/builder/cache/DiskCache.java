package com.ad.view.builder.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Persistent string store behind SettingCache: one SharedPreferences file per name. An entry may
 * carry an expiry time in seconds; an expired entry reads as missing and is removed.
 */
public class DiskCache {
	private static final Map<String, DiskCache> caches = new HashMap<String, DiskCache>();
	private static final String EXPIRES_SUFFIX = "#expires";
	private final SharedPreferences prefs;

	private DiskCache(Context context, String name) {
		prefs = context.getApplicationContext().getSharedPreferences(name.replace('/', '_'), Context.MODE_PRIVATE);
	}

	public static synchronized DiskCache get(Context context, String name) {
		DiskCache cache = caches.get(name);
		if (cache == null) {
			cache = new DiskCache(context, name);
			caches.put(name, cache);
		}
		return cache;
	}

	/** True when the key holds an entry that has not expired. */
	public boolean exists(String key) {
		return readValidString(key) != null;
	}

	/** The stored string, or null when there is none or it has expired. */
	public String readValidString(String key) {
		long expires = prefs.getLong(key + EXPIRES_SUFFIX, 0);
		if (expires > 0 && System.currentTimeMillis() > expires) {
			prefs.edit().remove(key).remove(key + EXPIRES_SUFFIX).commit();
			return null;
		}
		return prefs.getString(key, null);
	}

	public void writeString(String key, String value) {
		prefs.edit().putString(key, value).remove(key + EXPIRES_SUFFIX).commit();
	}

	public void writeStringWithExpiry(String key, String value, int seconds) {
		prefs.edit().putString(key, value).putLong(key + EXPIRES_SUFFIX, System.currentTimeMillis() + seconds * 1000L).commit();
	}

	/** Stores the entry, with an expiry when seconds is positive. */
	public void appendString(String key, String value, int seconds) {
		if (seconds > 0) {
			writeStringWithExpiry(key, value, seconds);
		} else {
			writeString(key, value);
		}
	}
}
