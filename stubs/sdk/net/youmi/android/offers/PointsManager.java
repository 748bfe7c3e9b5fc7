package net.youmi.android.offers;

import android.content.Context;

import standin.Points;

/** Stand-in for the absent Youmi ad SDK: the user's wall points, kept in memory (standin.Points under "youmi"). */
public class PointsManager {
	private static final PointsManager instance = new PointsManager();

	public static PointsManager getInstance(Context context) {
		return instance;
	}

	public int queryPoints() {
		return Points.get(OffersManager.VENDOR);
	}

	public boolean spendPoints(int points) {
		return Points.spend(OffersManager.VENDOR, points);
	}
}
