package com.ad.android.sdk.animation;

import android.view.animation.Animation;

/**
 * When the old banner has turned its half-turn it is hidden and the new one turns in.
 */
class RotateOutListener implements Animation.AnimationListener {

	final RotateAnimation2 strategy;

	RotateOutListener(RotateAnimation2 strategy) {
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
				strategy.rotateIn();
			}
		});
	}
}
