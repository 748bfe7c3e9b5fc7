package com.ad.android.sdk.animation;

import android.view.animation.Animation;

/**
 * When the old banner has slid out it is hidden and the new one slides in.
 */
class SlideOutListener implements Animation.AnimationListener {

	final SlideAnimation strategy;

	SlideOutListener(SlideAnimation strategy) {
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
		strategy.previousView.setVisibility(android.view.View.INVISIBLE);
		strategy.parent.post(new Runnable() {
			@Override
			public void run() {
				strategy.slideIn();
			}
		});
	}
}
