package net.youmi.android.offers;

import android.content.Context;

import standin.OfferWallScreen;

/** Stand-in for the absent Youmi ad SDK: opens the stand-in offer wall (standin.OfferWallScreen, "youmi"). */
public class OffersManager {
	static final String VENDOR = "youmi";
	private final Context context;

	private OffersManager(Context context) {
		this.context = context;
	}

	public static OffersManager getInstance(Context context) {
		return new OffersManager(context);
	}

	public void showOffersWall() {
		OfferWallScreen.open(context, OfferWallScreen.class, VENDOR, null);
	}
}
