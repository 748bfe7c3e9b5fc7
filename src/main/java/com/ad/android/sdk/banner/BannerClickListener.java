/*
 * Forwards each click on the banner to its AdManager's onAdClick, passing the clicked view, and
 * then logs it.
 */
package com.ad.android.sdk.banner;

import android.view.View;

import com.ad.android.sdk.image.Logger;

class BannerClickListener implements View.OnClickListener {

	final BannerAdView bannerView;

	BannerClickListener(BannerAdView bannerView) {
		this.bannerView = bannerView;
	}

	@Override
	public void onClick(View v) {

		bannerView.adManager.onAdClick(v);
		Logger.info("bannerAdView click");

	}

}
