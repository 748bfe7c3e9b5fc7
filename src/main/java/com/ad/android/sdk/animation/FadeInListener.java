package com.ad.android.sdk.animation;

import android.view.animation.Animation;

/**
 * When the new banner has faded in, the old one leaves the container.
 */
class FadeInListener implements Animation.AnimationListener {

	final FadeAnimation strategy;

	FadeInListener(FadeAnimation strategy) {
		this.strategy = strategy;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		strategy.parent.post(new Runnable() {
			@Override
			public void run() {
				strategy.parent.removeView(strategy.previousView);
			}
		});
	}
}
