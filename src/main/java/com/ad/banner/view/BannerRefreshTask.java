/*
 * Runnable posted by BaseBannerView.scheduleRefresh that starts the next refreshAd cycle.
 */
package com.ad.banner.view;

class BannerRefreshTask implements Runnable
{
	final BaseBannerView bannerView;

	BannerRefreshTask(BaseBannerView bannerView)
	{
		this.bannerView = bannerView;
	}
	
	@Override
	public void run() 
	{
		bannerView.refreshAd();
	}
}
