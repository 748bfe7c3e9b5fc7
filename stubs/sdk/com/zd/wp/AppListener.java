package com.zd.wp;

/** Stand-in for the absent Wanpu (zd.wp) ad SDK: what the wall reports; the app overrides what it needs. */
public abstract class AppListener {
	public void onOffersClose() {
	}
}
