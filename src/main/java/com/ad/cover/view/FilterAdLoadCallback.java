/*
 * Drives the filter view from load events for key 1. onPrepare may reset the index and reloads the
 * cached ad list. onAdReady clears old pages on a fresh round and adds each ad that loaded. A
 * missing image or a failed ad reloads from the last ad id. At the end the cover is closed and the
 * visibility listener hears true.
 */
package com.ad.cover.view;

import android.graphics.drawable.Drawable;

import com.ad.cover.view.callback.AdLoadListener;
import com.ad.view.builder.AdNodeFactory;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;

import java.util.List;

class FilterAdLoadCallback implements AdLoadListener {

	FilterAdLoadCallback(FilterView filterView) {
		this.filterView = filterView;
	}

	private final FilterView filterView;

	@Override
	public void onPrepare(ResponseState state) {
		// If the state has not been sent, set index to 0.
		if (!state.sent)
			this.filterView.currentIndex = 0;
		// The ad list is reloaded from the cache on every prepare, under adListKey followed by
		// "1", using the list type chosen by the director's ad type.
		this.filterView.ads = (List<TableplaqueAdInfo>) (this.filterView.adCache
				.getValue(StorageKeys.adListKey + "1",
						AdNodeFactory.getAdListType(filterView.director.getAdType())));
	}

	@Override
	public void onAdReady(ResponseState state, TableplaqueAdInfo ad,
			Drawable resource) {
		// With no flipper the event is dropped entirely: no listener call, no id saved and no
		// reload.
		if (this.filterView.flipper != null) // If view is still active
		{

			// The listener hears false before the ad is added.
			if (this.filterView.getListener() != null)
				this.filterView.getListener().onVisibilityChanged(false);

			// For a state not yet sent the flipper is cleared, so a new round starts empty; later
			// ads in the same round are appended.
			if (!state.sent) {
				this.filterView.flipper.removeAllViews();
			}

			if (resource != null) {
				// Set drawable
				this.filterView.addAdView(ad, resource);
			} else // Load failed.
			{
				// A missing drawable skips the ad. The index advances, auto-slide stops, this ad's
				// id is saved as last for key 1, and refreshAds is called from that id.
				this.filterView.currentIndex = this.filterView.currentIndex + 1;
				this.filterView.cancelAutoSlide();

				filterView.director
						.saveLastAdId(ad.getAdId().intValue(), 1);

				// Continue to load next.
				this.filterView.refreshAds(filterView.director.getLastAdId(1));
			}
		}
	}

	/**
	 * Unlike a missing drawable, this path neither advances currentIndex nor saves an id before
	 * reloading from the last id.
	 */
	@Override
	public void onAdFailed(TableplaqueAdInfo resource) {
		// Load the next ad.
		this.filterView.refreshAds(this.filterView.director.getLastAdId(1));
	}

	@Override
	public void onAdEnd(ResponseState resource) {
		// Close the cover and notify the listener.
		CoverView.close();

		// The cover is closed first, then the listener hears true.
		if (this.filterView.getListener() != null)
			this.filterView.getListener().onVisibilityChanged(true);
	}
}
