package com.og.appmob;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class PreferenceStore {
	/**
	 * Returns at most four stored entries whose file is already downloaded. Each value, whatever
	 * its stored type, is turned into a string and parsed as AdInfo. Which four come back follows
	 * map iteration order, which is not defined.
	 */
	static ArrayList loadInstallable(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("amcp_turn",
				Context.MODE_PRIVATE);
		Map map = preferences.getAll();
		ArrayList recommendApps = new ArrayList();
		Iterator<String> iterator = map.keySet().iterator();
		
		int count = 0;
		while (iterator.hasNext()) {
			String key = iterator.next();
		    AdInfo app = new AdInfo(String.valueOf(map.get(key)), (byte) 0);
			if (AdNotification.isFileDownloaded(context, app.getFileUrl())) {
			    recommendApps.add(app);
			    count++;
			}
			if (count == 4) break;
		}
		return recommendApps;
	}
	
	/**
	 * Only the five listed types keep their type. Anything else is stored as its toString, and a
	 * null value throws. commit writes synchronously.
	 */
	public static void savePreference(Context context, String key, Object value) {
		SharedPreferences preferences = context.getSharedPreferences(
				"amcp_turn", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		if (value instanceof String) {
			editor.putString(key, value.toString());
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, Boolean.parseBoolean(value.toString()));
		} else if (value instanceof Float) {
			editor.putFloat(key, Float.parseFloat(value.toString()));
		} else if (value instanceof Integer) {
			editor.putInt(key, Integer.parseInt(value.toString()));
		} else if (value instanceof Long) {
			editor.putLong(key, Long.parseLong(value.toString()));
		} else {
			editor.putString(key, value.toString());
		}

		editor.commit();
	}
}
