package com.ad.android.sdk.banner;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an offer's app is installed on the device.
 */
public final class PackageUtils {

	private PackageUtils() {
	}

	public static boolean isInstalled(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
