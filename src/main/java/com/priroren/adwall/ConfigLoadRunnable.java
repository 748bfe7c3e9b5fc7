package com.priroren.adwall;

import java.util.concurrent.TimeUnit;

/**
 * Loads the wall's configuration: the key that encrypts the later requests, whether the balance
 * shows, the times; then starts the periodic refresh of the earned packages.
 */
class ConfigLoadRunnable implements Runnable {

	public void run() {
		WallManager manager = WallManager.getInstance();
		ConfigResponse config = PointsApi.getInstance().fetchUserInfo(manager.getContext());
		if (config == null) {
			return;
		}
		Config.userId = config.getKey();
		Config.showEnabled = config.isShowPoints();
		if (config.getDownloadTime() > 0) {
			Config.downloadTimeout = config.getDownloadTime() * 1000;
		}
		if (config.getHeartBeatTime() > 0) {
			Config.reportInterval = config.getHeartBeatTime() * 1000;
		}
		Config.clickEnabled = true;
		manager.startRefresh(0, config.getCycleTime() > 0 ? config.getCycleTime() : Config.cacheSeconds,
				TimeUnit.SECONDS);
	}
}
