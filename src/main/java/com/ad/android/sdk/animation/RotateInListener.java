package com.ad.android.sdk.animation;

import android.view.animation.Animation;

/**
 * When the new banner has turned in, the old one leaves the container.
 */
class RotateInListener implements Animation.AnimationListener {

	final RotateAnimation2 strategy;

	RotateInListener(RotateAnimation2 strategy) {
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
