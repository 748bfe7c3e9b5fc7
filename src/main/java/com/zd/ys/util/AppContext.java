package com.zd.ys.util;

import android.content.Context;

/**
 * Holds the application context of the activity that last showed the wall.
 */
public class AppContext {
	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
