package com.belrorex.cping.util;

import android.util.Log;

public final class Logger {
	private Logger() {
	}

	public static void log(String message) {
		Log.d("YcCp", message);
	}
}
