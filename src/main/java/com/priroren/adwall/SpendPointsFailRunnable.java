package com.priroren.adwall;

/** Tells one listener on the main thread that the spend call got no answer. */
class SpendPointsFailRunnable implements Runnable {
	final WallManager manager;
	private final PayListener listener;

	SpendPointsFailRunnable(WallManager manager, PayListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	public void run() {
		listener.spendPointsStatus(false, "网络连接失败", 0);
	}
}
