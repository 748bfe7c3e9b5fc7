package com.wjfbianss;

import standin.OfferWallScreen;

/** Stand-in for the absent Dianle (wjfbianss) ad SDK: its wall screen, which the app subclasses. */
public class g extends OfferWallScreen {
	@Override
	protected String vendor() {
		return f.VENDOR;
	}
}
