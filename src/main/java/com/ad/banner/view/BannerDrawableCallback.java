/*
 * Forwards a loaded banner image to BaseBannerView.showAd. The image is skipped once the view has
 * no context, or after destroy has cleared its container.
 */
package com.ad.banner.view;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.model.ad.bean.BannerAdInfo;
import com.ad.view.builder.drawable.DrawableCallback;

class BannerDrawableCallback implements DrawableCallback
{
	final BannerAdRequestCallback parent;
	final BannerAdInfo info;

	BannerDrawableCallback(BannerAdRequestCallback parent, BannerAdInfo info)
	{
		this.parent = parent;
		this.info = info;
	}
	
	@Override
	public void onDrawableLoaded(Drawable drawable, String size) 
	{
		if (parent.bannerView.getContext() != null && parent.bannerView.container != null) 
		{
			// 显示广告
			parent.bannerView.showAd(info, drawable);
		}
	}
}
