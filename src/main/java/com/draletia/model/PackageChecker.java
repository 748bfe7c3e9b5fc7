package com.draletia.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Whether an offer's app is installed on the device.
 */
public class PackageChecker {
	private static PackageChecker instance;

	public static synchronized PackageChecker getInstance() {
		if (instance == null) {
			instance = new PackageChecker();
		}
		return instance;
	}

	public PackageInfo getInstalledInfo(Context context, String packageName) {
		if (packageName == null) {
			return null;
		}
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public boolean isInstalled(Context context, String packageName) {
		return getInstalledInfo(context, packageName) != null;
	}
}
