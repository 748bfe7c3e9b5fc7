package com.wild.pasnzi.powder;

import android.content.Context;

import standin.OfferWallScreen;

/**
 * Stand-in for the absent ShouXin (pasnzi) ad SDK: opens the stand-in wall
 * (standin.OfferWallScreen, "shouxin") and tells the registered interface.
 */
public class PepperInter {
	private static ShuPepperInterface listener;

	public static void setPepperManagerStatu(ShuPepperInterface l) {
		listener = l;
	}

	public static void showPepperUi(Context context) {
		final ShuPepperInterface l = listener;
		OfferWallScreen.open(context, OfferWallScreen.class, "shouxin", new Runnable() {
			@Override
			public void run() {
				if (l != null) l.onPepperClose();
			}
		});
		if (l != null) l.onPepperOpen();
	}
}
