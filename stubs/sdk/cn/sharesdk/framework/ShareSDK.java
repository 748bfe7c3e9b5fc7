package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for the absent ShareSDK framework: start, stop and the named share targets. */
public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
