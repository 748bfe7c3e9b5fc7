package com.ad.android.sdk.banner.image;

import android.content.Context;

/**
 * Finds the SDK's layouts and view ids in the host app's resources by name.
 */
public final class ResourceUtils {

	private ResourceUtils() {
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getLayout(Context context, String name) {
		return getLayoutId(context, name);
	}
}
