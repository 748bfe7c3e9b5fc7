/*
 * Ends the cover's display when run: it builds one fade-out animation and attaches a listener that
 * makes the cover notify dismissal once the animation ends. It then starts that animation on the
 * custom view, if there is one, and on the image view.
 */
package com.ad.cover.view;

import android.view.animation.Animation;

import com.ad.view.builder.util.AnimationFactory;

class AdFadeOutTask implements Runnable {
	final CoverAdView cover;

	AdFadeOutTask(CoverAdView coverAdView) {
		this.cover = coverAdView;
	}

	@Override
	public void run() {
		Animation animationOut = AnimationFactory.fadeOut();
		// Monitor animation fade out so we can close it.
		animationOut
				.setAnimationListener(new FadeOutAnimationListener(this));

		if (cover.customView != null)
			cover.customView.startAnimation(animationOut);
		cover.imageView.startAnimation(animationOut);
	}
}
