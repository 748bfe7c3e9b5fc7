package com.zd.wp;

import android.content.Context;

import standin.OfferWallScreen;

/**
 * Stand-in for the absent Wanpu (zd.wp) ad SDK: opens the stand-in wall (standin.OfferWallScreen,
 * "wanpu") and tells the close listener when it closes.
 */
public class AppConnect {
	private static AppConnect instance;
	private AppListener closeListener;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) instance = new AppConnect();
		return instance;
	}

	public void setOffersCloseListener(AppListener listener) {
		closeListener = listener;
	}

	public void showOffers(Context context) {
		final AppListener l = closeListener;
		OfferWallScreen.open(context, OfferWallScreen.class, "wanpu", new Runnable() {
			@Override
			public void run() {
				if (l != null) l.onOffersClose();
			}
		});
	}
}
