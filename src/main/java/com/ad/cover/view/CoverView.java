/*
 * Static entry points for the host app. Each call forwards to the shared type-3 director, which
 * getInstance creates on first use. showCover and showFullCover rely on state that init sets up.
 */
package com.ad.cover.view;

import android.content.Context;

/**
 * 提供给开发者调用(插屏广告,全屏广告)
 */
public class CoverView {
	
	private static CoverBusinssDirector getDirector(){
		return CoverBusinssDirector.getInstance();
	}

	public static int close() {
		return getDirector().closeCover();
	}

	public static int init(Context context, String key) {
		return getDirector().init(context, key);
	}

	public static boolean isReady() {
		return getDirector().isBusinessEnabled();
	}

	public static void showCover() {
		getDirector().showCover();
	}

	public static void showFullCover() {
		getDirector().showFullCover();
	}
}
