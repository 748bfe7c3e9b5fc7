package net.miidiwall.SDK;

import standin.OfferWallScreen;

/** Stand-in for the absent Midi (miidi) ad SDK: its wall screen, which the app subclasses. */
public class MyWallActivity extends OfferWallScreen {
	@Override
	protected String vendor() {
		return AdWall.VENDOR;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdWall.dismissed();
	}
}
