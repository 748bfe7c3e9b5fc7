package com.zkmm.appoffer;

import android.content.Context;

import standin.OfferWallScreen;

/**
 * Stand-in for the absent Anwo (zkmm) ad SDK: the offer manager. a(Context) opens the stand-in
 * wall (standin.OfferWallScreen, "anwo") and reports it to the registered q.
 */
public class aa {
	private static String[] userParams;
	private q listener;

	public static void a(String[] params) {
		userParams = params;
	}

	public static aa a(Context context, String appId) {
		return new aa();
	}

	public void a(q l) {
		listener = l;
	}

	public void a(Context context) {
		try {
			OfferWallScreen.open(context, OfferWallScreen.class, "anwo", null);
		} catch (RuntimeException e) {
			if (listener != null) listener.i();
			return;
		}
		if (listener != null) listener.j();
	}

	/** Drops the listener. */
	public void b() {
		listener = null;
	}

	/** Releases the manager. */
	public void a() {
	}
}
