package com.miji;

import android.content.Context;

import standin.OfferWallScreen;
import standin.Points;

/**
 * Stand-in for the absent Miji ad SDK: the connection, the user's points kept in memory
 * (standin.Points under "miji") and the stand-in wall (standin.OfferWallScreen).
 */
public class MijiConnect {
	static final String VENDOR = "miji";
	private static MijiConnect instance;
	private final Context context;

	private MijiConnect(Context context) {
		this.context = context;
	}

	public static void requestConnect(Context context) {
		instance = new MijiConnect(context.getApplicationContext());
	}

	public static MijiConnect getInstance() {
		return instance;
	}

	public void getPoints(MijiNotifier notifier) {
		notifier.getUpdatePoints("积分", Points.get(VENDOR));
	}

	public void spendPoints(int points, MijiSpendPointsNotifier notifier) {
		if (Points.spend(VENDOR, points)) notifier.getSpendPointsResponse("积分", Points.get(VENDOR));
		else notifier.getSpendPointsResponseFailed("not enough points");
	}

	public void showOffers() {
		OfferWallScreen.open(context, OfferWallScreen.class, VENDOR, null);
	}
}
