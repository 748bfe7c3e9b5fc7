package com.punchbox.ads;

import android.app.Activity;
import android.content.Context;

import com.punchbox.exception.PBException;
import com.punchbox.listener.AdListener;

import standin.OfferWallScreen;

/**
 * Stand-in for the absent Chukong (punchbox) ad SDK: its offer wall. a(AdRequest) loads it,
 * a(Activity, double, String) shows the stand-in wall (standin.OfferWallScreen, "chukong") and
 * throws while nothing is loaded; closing the wall calls onDismissScreen.
 */
public class b {
	private final Context context;
	private AdListener listener;
	private boolean loaded;
	private String userId;

	public b(Context context) {
		this.context = context;
	}

	public void a(String userId) {
		this.userId = userId;
	}

	public void a(AdListener listener) {
		this.listener = listener;
	}

	public void a(AdRequest request) {
		loaded = true;
		if (listener != null) listener.onReceiveAd();
	}

	public void a(Activity activity, double scale, String slotId) throws PBException {
		if (!loaded) throw new PBException(1, "no ad loaded");
		OfferWallScreen.open(activity, OfferWallScreen.class, "chukong", new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onDismissScreen();
			}
		});
		if (listener != null) listener.onPresentScreen();
	}

	public void b() {
		listener = null;
	}
}
