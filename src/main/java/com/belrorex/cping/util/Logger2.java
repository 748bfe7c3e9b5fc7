package com.belrorex.cping.util;

import android.util.Log;

public final class Logger2 {
	private Logger2() {
	}

	public static void log(String message) {
		Log.d("YcCp", message);
	}
}
