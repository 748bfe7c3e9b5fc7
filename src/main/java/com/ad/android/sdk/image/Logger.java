package com.ad.android.sdk.image;

import android.util.Log;

/**
 * The SDK's log: every line goes to logcat under one tag.
 */
public final class Logger {

	private static final String TAG = "AdSdk";

	private Logger() {
	}

	public static void debug(Object message) {
		Log.d(TAG, String.valueOf(message));
	}

	public static void info(String message) {
		Log.i(TAG, String.valueOf(message));
	}

	public static void error(String message) {
		Log.e(TAG, String.valueOf(message));
	}
}
