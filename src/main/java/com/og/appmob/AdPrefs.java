package com.og.appmob;

import android.content.Context;
import android.content.SharedPreferences;

/** The settings that the init answer gives (AdNotification.fetchServerConfig) and the prefetched ads. */
public final class AdPrefs {
	private static final String PREFS_NAME = "amconfig";
	/** 1: the server lets ads show. */
	public static final String KEY_SWITCH_FLAG = "switch";
	/** How many ads an interstitial shows at most. */
	public static final String KEY_SPOT_NUM = "spotnum";
	/** Which network a download may use: 1 wifi, 2 mobile, 3 either, 4 any. */
	public static final String KEY_DL_INT_TYPE = "dltype";
	/** Close the interstitial after a click. */
	public static final String KEY_CLOSE_TYPE = "closetype";
	public static final String KEY_HIDE_TYPE = "hidetype";
	public static final String KEY_LIST_TYPE = "listtype";
	/** Download-done notifications may be cleared. */
	public static final String KEY_NOTICLEAN_TYPE = "noticlean";
	public static final String KEY_PUSH_FLAG = "pushflag";
	/** Push a notification ad after an interstitial and when the user comes back. */
	public static final String KEY_CASE_FLAG = "caseflag";
	/** The prefetched interstitial ads, a JSON array. */
	public static final String KEY_CURRENT_AD = "currentad";
	/** When the init answer was last read. */
	public static final String KEY_AMII_TIME = "amiitime";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0L);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void putValue(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value instanceof Integer) {
			editor.putInt(key, ((Integer) value).intValue());
		} else if (value instanceof Long) {
			editor.putLong(key, ((Long) value).longValue());
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, ((Boolean) value).booleanValue());
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}
}
