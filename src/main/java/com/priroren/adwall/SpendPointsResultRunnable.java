package com.priroren.adwall;

/** Hands a spend result to one listener on the main thread; the server's "0000" is success. */
class SpendPointsResultRunnable implements Runnable {
	final WallManager manager;
	private final PointsResult result;
	private final PayListener listener;

	SpendPointsResultRunnable(WallManager manager, PointsResult result, PayListener listener) {
		this.manager = manager;
		this.result = result;
		this.listener = listener;
	}

	public void run() {
		listener.spendPointsStatus("0000".equals(result.getMessage()), result.getMessage(), result.getPoints());
	}
}
