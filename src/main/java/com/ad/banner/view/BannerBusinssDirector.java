/*
 * Keeps one banner controller in the AdController registry under key 2 and owns the BaseBannerView
 * it last attached. attachTo replaces a container's children with a new banner view. refreshStores
 * destroys that view before the base class refreshes its stores.
 */
package com.ad.banner.view;

import android.content.Context;
import android.view.ViewGroup;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.model.ad.bean.BannerAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BannerBusinssDirector extends AdController<BannerAdInfo>
{
	private final String tag = BannerBusinssDirector.class.getSimpleName();

	/**
	 * Synchronized so that concurrent first calls cannot register two controllers under the same
	 * key.
	 */
	public static synchronized BannerBusinssDirector getInstance() 
	{
		BannerBusinssDirector director = (BannerBusinssDirector) getController(2);
		if (director == null) 
		{
			director = new BannerBusinssDirector();
			registerController(2, director);
		}
		return director;
	}

	private BaseBannerView bannerView;

	public BannerBusinssDirector() 
	{

	}

	public void attachTo(ViewGroup container) 
	{
		// Needs getContext to be available; the three-argument BannerView.init calls init before
		// attaching. Building the view already starts its first refresh.
		bannerView = new BaseBannerView(getContext().getApplicationContext(), container);
		container.removeAllViews();
		container.addView(bannerView);
		setBusinessEnabled(true);
	}

	@Override
	public int refreshStores()
	{
		if (bannerView != null) 
		{
			bannerView.destroy();
		}
		return super.refreshStores();
	}

	@Override
	public int getAdType() 
	{
		// Must match the key used in getInstance.
		return 2;
	}

	@Override
	public TypeToken<RootNode<BannerAdInfo>> createRequest() 
	{
		return new BannerAdResponseTypeToken(this);
	}

	@Override
	public Type getResponseType() 
	{
		return new BannerAdListTypeToken(this).getType();
	}

	@Override
	public int init(Context context, String key)
	{
		return super.init(context, key);
	}
}
