package com.bi.di;

import android.content.Context;

import com.bi.di.listener.IGetListener;
import com.bi.di.listener.IReduceListener;

import standin.OfferWallScreen;
import standin.Points;

/**
 * Stand-in for the absent Beiduo (bi.di) ad SDK: the wall (standin.OfferWallScreen) and the
 * user's money, kept in memory (standin.Points under "beiduo").
 */
public class BeiduoPlatform {
	static final String VENDOR = "beiduo";
	private static Context context;

	public static void setAppId(Context c, String appId, String appKey) {
		context = c;
	}

	public static void showOfferWall() {
		OfferWallScreen.open(context, OfferWallScreen.class, VENDOR, null);
	}

	public static void getMoney(IGetListener l) {
		l.getSuccess(Points.get(VENDOR), "ok");
	}

	public static void reduceMoney(int amount, IReduceListener l) {
		if (Points.spend(VENDOR, amount)) l.reduceSuccess(Points.get(VENDOR));
		else l.reduceFailed(1);
	}
}
