package com.zd.ys.util;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's log: writes to logcat and hands every entry to the registered listeners.
 */
public class Logger {

	public interface LoggerListener {
		void onLog(int level, String tag, String msg, Throwable t);
	}

	private static final List<LoggerListener> listeners = new CopyOnWriteArrayList<LoggerListener>();

	public static void addLoggerListener(LoggerListener listener) {
		listeners.add(listener);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
		notify(Log.INFO, tag, msg, null);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
		notify(Log.WARN, tag, msg, null);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		notify(Log.ERROR, tag, msg, null);
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
		notify(Log.ERROR, tag, msg, t);
	}

	private static void notify(int level, String tag, String msg, Throwable t) {
		for (LoggerListener listener : listeners) {
			listener.onLog(level, tag, msg, t);
		}
	}
}
