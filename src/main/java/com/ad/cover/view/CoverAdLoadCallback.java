/*
 * Turns load events for the cover ad into display or dismissal. A ready ad with a drawable is
 * stored on the view and shown, with its custom button when one applies. It is then reported to
 * the director and given a timed fade-out. A missing drawable, a failed ad or the end of loading
 * makes the cover notify its dismiss listener.
 */
package com.ad.cover.view;

import android.graphics.drawable.Drawable;

import com.ad.cover.view.callback.AdLoadListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;

class CoverAdLoadCallback implements AdLoadListener {
	CoverAdLoadCallback(CoverAdView coverAdView) {
		this.cover = coverAdView;
	}

	private final CoverAdView cover;

	@Override
	public void onPrepare(ResponseState state) {
	}

	@Override
	public void onAdReady(ResponseState state, TableplaqueAdInfo ad,
			Drawable resource) {
		// When imageView is null the ready event is dropped, and no dismissal is reported either.
		if (cover.imageView != null) {

			// Both the drawable and the handler are needed, since the handler posts the fade-out;
			// if either is missing the cover is dismissed at once.
			if (resource != null && cover.handler != null) {
				// adInfo must be set before showCustomView, because isAdReady reads it to decide
				// whether the custom button is added.
				cover.adInfo = ad;
				cover.showCustomView();
				cover.showDrawable(resource);

				this.cover.director.prepareAd(ad, 2);
				// Display time in milliseconds is 5000 by default, otherwise showTime seconds
				// times 1000; for example showTime 3 gives 3000 ms before dismissTask runs.
				int timerInMS = 5000;
				if (ad.getShowTime() != null) {
					timerInMS = ad.getShowTime().intValue() * 1000;
				}
				cover.handler.postDelayed(cover.dismissTask, timerInMS);
			} else // Load failed.
			{
				cover.notifyDismiss();
				// The ad id is still recorded as last for key 2 even though nothing was shown.
				cover.director.saveLastAdId(ad
						.getAdId().intValue(), 2);

			}
		}
	}

	@Override
	public void onAdFailed(TableplaqueAdInfo resource) {
		cover.notifyDismiss();

	}

	@Override
	public void onAdEnd(ResponseState resource) {
		cover.notifyDismiss();

	}
}
