package net.youmi.android.spot;

import android.content.Context;

import standin.OfferWallScreen;

/**
 * Stand-in for the absent Youmi ad SDK: interstitial ("spot") ads. showSpotAds shows the
 * stand-in screen (standin.OfferWallScreen, "youmi spot").
 */
public class SpotManager {
	private static SpotManager instance;
	private boolean loaded;

	public static synchronized SpotManager getInstance(Context context) {
		if (instance == null) instance = new SpotManager();
		return instance;
	}

	public void loadSpotAds() {
		loaded = true;
	}

	public void showSpotAds(Context context) {
		if (loaded) OfferWallScreen.open(context, OfferWallScreen.class, "youmi spot", null);
	}

	public void unregisterSceenReceiver() {
		loaded = false;
	}
}
