package com.priroren.adwall;

/** Asks the server which packages have earned points (and the balance). */
class ConfigRefreshRunnable implements Runnable {

	public void run() {
		PointsApi.getInstance().syncPackages(WallManager.getInstance().getContext());
	}
}
