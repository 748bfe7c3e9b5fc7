package com.ad.android.sdk.animation;

import android.view.animation.Animation;

/**
 * When the old banner has faded out it is hidden and the new one fades in.
 */
class FadeOutListener implements Animation.AnimationListener {

	final FadeAnimation strategy;

	FadeOutListener(FadeAnimation strategy) {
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
				strategy.fadeIn();
			}
		});
	}
}
