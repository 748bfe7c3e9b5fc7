package com.ad.android.sdk.banner;

/**
 * The folder the offer APKs are downloaded into (file name: app package + offer package + ".apk").
 */
public final class AdDirs {

	private AdDirs() {
	}

	public static String downloadDir = StoragePath.root + "/adsdk/download";
}
