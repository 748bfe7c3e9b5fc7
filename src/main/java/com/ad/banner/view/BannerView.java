/*
 * Static entry points that forward to the single BannerBusinssDirector: init registers the app
 * key, setParentView shows banners in a container, and destory tears the banner view down.
 */
package com.ad.banner.view;

import android.content.Context;
import android.view.ViewGroup;

public class BannerView 
{
	private static BannerBusinssDirector getDirector()
	{
		return BannerBusinssDirector.getInstance();
	}

	public static int destory() 
	{
		return getDirector().refreshStores();
	}

	public static int init(Context context, String appKey)
	{
		return getDirector().init(context, appKey);
	}

	public static int init(Context context, String appKey, ViewGroup view)
	{
		int init = init(context, appKey);
		setParentView(view);
		return init;
	}

	public static void setParentView(ViewGroup container) 
	{
		getDirector().attachTo(container);
	}
}
