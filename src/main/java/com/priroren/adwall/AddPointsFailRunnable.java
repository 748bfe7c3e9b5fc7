package com.priroren.adwall;

/** Tells one listener on the main thread that the add call got no answer. */
class AddPointsFailRunnable implements Runnable {
	final WallManager manager;
	private final PayListener listener;

	AddPointsFailRunnable(WallManager manager, PayListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void run() {
		listener.addPointsStatus(false, "网络连接失败", 0);
	}
}
