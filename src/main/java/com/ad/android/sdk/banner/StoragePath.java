package com.ad.android.sdk.banner;

import android.os.Environment;

/**
 * The root of the device's external storage.
 */
public final class StoragePath {

	private StoragePath() {
	}

	public static String root = Environment.getExternalStorageDirectory().getPath();
}
