package com.zd.ys.activation;

import android.content.Context;

/**
 * Remembers which offers' apps have been activated (opened after install and reported).
 */
public class ActivationChecker {
	private static final String PREFS = "esow_activation";

	public static boolean isActivated(Context context, String pkg) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(pkg, false);
	}

	public static void setActivated(Context context, String pkg) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(pkg, true).commit();
	}
}
