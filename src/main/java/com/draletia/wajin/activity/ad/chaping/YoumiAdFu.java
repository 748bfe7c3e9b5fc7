package com.draletia.wajin.activity.ad.chaping;

import android.content.Context;

import net.youmi.android.spot.SpotManager;

/**
 * Youmi interstitial ("spot") ads: init loads them once MainActivity starts, show() shows one.
 */
public class YoumiAdFu {
	private static YoumiAdFu instance;
	private Context context;

	public static synchronized YoumiAdFu getInstance() {
		if (instance == null) {
			instance = new YoumiAdFu();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		SpotManager.getInstance(context).loadSpotAds();
	}

	public void show() {
		if (context != null) {
			SpotManager.getInstance(context).showSpotAds(context);
		}
	}
}
