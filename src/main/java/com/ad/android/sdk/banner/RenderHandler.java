/*
 * Handles messages posted to the banner's Handler. what 3 draws msg.obj as a Bitmap into the
 * container through AdImageAnimator, but only while the banner's parent view is set, visible and
 * placed away from the window's top-left. Otherwise it stops showing. what 5 stops showing and
 * hides the banner and its children. Every message returns true.
 */
package com.ad.android.sdk.banner;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.ad.android.sdk.animation.AdImageAnimator;
import com.ad.android.sdk.image.Logger;

class RenderHandler implements Handler.Callback {

	final BannerAdView bannerView;
	private ViewGroup container;

	public RenderHandler(BannerAdView bannerView, ViewGroup container) {
		this.bannerView = bannerView;
		this.container = container;
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

		case 3: {// render ad

			if (bannerView.parentView == null) {
				bannerView.adManager.stopShowing();
			} else {
				int[] loc = new int[2];
				bannerView.parentView.getLocationInWindow(loc);
				// The sum check stops showing for a parent at the window origin or pushed up or
				// left. For example, (0,0) sums to 0 and stops, (-50,30) sums to -20 and stops,
				// and (0,120) draws.
				if (bannerView.parentView.getVisibility() != View.VISIBLE
						|| loc[0] + loc[1] <= 0) {
					bannerView.adManager.stopShowing();
				} else {
					Logger.debug("handleMessage MSG_RENDER_AD");

					AdImageAnimator adImageAnimator = new AdImageAnimator(
							bannerView.getContext());
					Bitmap bitmap = (Bitmap) msg.obj;
					adImageAnimator.addAnimatedImage(container, bitmap);
				}
			}

			break;
		}

		case 5: {// hide ad
			bannerView.adManager.stopShowing();// stop show
			bannerView.applyVisibility(View.GONE);
			Logger.info("stop show ad");

			break;
		}

		}
		return true;
	}
}
