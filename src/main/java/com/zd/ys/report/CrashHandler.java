package com.zd.ys.report;

/**
 * Reports an uncaught exception that went through the SDK's classes, then hands it on to the
 * handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previous;

	public CrashHandler(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	public void uncaughtException(Thread thread, final Throwable ex) {
		if (fromSdk(ex)) {
			// Sent from its own thread, which the crashing thread waits for: the main thread may
			// not use the network.
			final String name = thread.getName();
			Thread report = new Thread(new Runnable() {
				public void run() {
					LogListener.send("crash", name, ex);
				}
			});
			report.start();
			try {
				report.join();
			} catch (InterruptedException e) {
			}
		}
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	private static boolean fromSdk(Throwable ex) {
		for (Throwable t = ex; t != null; t = t.getCause()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().startsWith("com.zd.ys.")) {
					return true;
				}
			}
		}
		return false;
	}
}
