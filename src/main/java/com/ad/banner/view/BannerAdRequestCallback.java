/*
 * Receives the result of a banner request made by BaseBannerView.refreshAd. It takes the first ad
 * of the response. An ad without an image is dropped and a refresh is rescheduled; otherwise an
 * image matched to the screen is loaded, and BannerDrawableCallback handles its arrival.
 */
package com.ad.banner.view;

import android.text.TextUtils;

import com.ad.view.builder.controller.AdStorage;
import com.ad.view.builder.model.ScreenSize;
import com.ad.view.builder.model.ad.bean.BannerAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.util.DeviceInfo;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.text.ChoiceUtil;

class BannerAdRequestCallback implements NodeListener
{
	final BaseBannerView bannerView;

	BannerAdRequestCallback(BaseBannerView bannerView)
	{
		this.bannerView = bannerView;
	}
	
	@Override
	public void onNodeChanged(ResponseState state, RootNode<?> pNode, RootNode<?> cNode)
	{
		if (bannerView.getContext() != null) 
		{
			if (state.sent == false)
			{
				// A state that was not sent clears the failure count that refreshAd checks before
				// making further requests.
				bannerView.failCount = 0;
			}
			if (bannerView.director.isNodeEmpty(cNode)) 
			{
				// An empty node returns without scheduling another refresh.
				return;
			}
			bannerView.adList = AdStorage.getAdList(bannerView.director.userStore, bannerView.director.getAdType());
			BannerAdInfo ad = (BannerAdInfo) cNode.getAd().getItems().get(0);
			if (TextUtils.isEmpty(ad.getBannerImg())) 
			{
				// An ad without an image is dropped from the loaded ads, and the next one is
				// requested after the refresh interval.
				bannerView.director.removeLoadedAd(ad.getAdId());
				bannerView.scheduleRefresh();
			}
			else
			{
				ScreenSize screenSize = DeviceInfo.getScreenSize(bannerView.getContext());
				// The screen size is passed as width*height, e.g. 1080*1920. The second element of
				// the result is the string from which ChoiceUtil.pickRandom chooses the image to
				// load.
				String imgs = DensityUtil.matchScreenSize(screenSize.getScreenWidth() + "*" + screenSize.getScreenHeight(), ad.getBannerImg())[1];
				String appKey = bannerView.director.getAppKeyOrDefault();
				ImageCache.getInstance().loadDrawable(bannerView.getContext(), appKey, ChoiceUtil.pickRandom(imgs), new BannerDrawableCallback(this, ad));
			}
		}
	}
}
