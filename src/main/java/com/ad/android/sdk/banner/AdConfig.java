package com.ad.android.sdk.banner;

/**
 * The SDK's settings for this run: the account, the ad unit ids (AdSdk sets them; the loaders fall
 * back to the ones AdPrefs saved) and the banner size that ads without one are shown at.
 */
public final class AdConfig {

	private AdConfig() {
	}

	public static String account;
	/** Ad unit of the offer wall. */
	public static String wallAdu;
	/** Ad unit of the banner. */
	public static String adUnit;
	/** Ad unit of the insert (dialog) ad. */
	public static String insertAdu;
	/** Banner ad size in pixels, replaced by the size each ad carries. */
	public static int width = 320;
	public static int height = 50;
}
