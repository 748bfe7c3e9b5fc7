package standin;

import android.content.Context;

/**
 * Stand-in for the absent offer-wall SDKs of the vendors whose package no file of the app names
 * (XiaoMai, Yeguo, YingGao, Zhixun): opens the stand-in wall and answers from the points kept
 * in memory under the vendor's name.
 */
public class OfferWall {
	private final Context context;
	private final String vendor;

	public OfferWall(Context context, String vendor) {
		this.context = context;
		this.vendor = vendor;
	}

	public void show() {
		OfferWallScreen.open(context, OfferWallScreen.class, vendor, null);
	}

	public int queryPoints() {
		return Points.get(vendor);
	}

	public boolean spendPoints(int points) {
		return Points.spend(vendor, points);
	}
}
