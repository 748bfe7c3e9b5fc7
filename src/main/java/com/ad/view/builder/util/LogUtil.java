package com.ad.view.builder.util;

public class LogUtil {
	private static long lastTime = 0;

	public static void logTagged(String tag, String flag, Object msg) {
	}

	public static void log(String tag, Object msg) {
	}
}
