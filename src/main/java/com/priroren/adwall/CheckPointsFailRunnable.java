package com.priroren.adwall;

/** Tells one listener on the main thread that the check call got no answer. */
class CheckPointsFailRunnable implements Runnable {
	final WallManager manager;
	private final PayListener listener;

	CheckPointsFailRunnable(WallManager manager, PayListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void run() {
		listener.checkPointsStatus(false, "网络连接失败", 0);
	}
}
