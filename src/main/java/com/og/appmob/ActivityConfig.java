package com.og.appmob;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Finds the SDK's screen (Wdf) and receiver (AppEventReceiver) as the host app's manifest declares them. */
public final class ActivityConfig {
	/** Set from the init answer: the server lets ads show. */
	public static boolean adEnabled = false;

	/** The declared activity that is a Wdf, or null. */
	public static Class getAdActivityClass(Context context) {
		return findDeclared(context, PackageManager.GET_ACTIVITIES, Wdf.class);
	}

	/** The declared receiver that is an AppEventReceiver, or null: the SDK's own broadcasts go to it. */
	public static Class getMainActivityClass(Context context) {
		return findDeclared(context, PackageManager.GET_RECEIVERS, AppEventReceiver.class);
	}

	private static Class findDeclared(Context context, int flags, Class base) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
			ComponentInfo[] components = flags == PackageManager.GET_ACTIVITIES ? info.activities : info.receivers;
			for (int i = 0; components != null && i < components.length; i++) {
				Class declared = Class.forName(components[i].name);
				if (base.isAssignableFrom(declared)) {
					return declared;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
