/*
 * Watches the cover's fade-out animation and, when it ends, has the cover notify its dismiss
 * listener through the task's cover field; start and repeat events are ignored.
 */
package com.ad.cover.view;

import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {

	private final AdFadeOutTask task;

	FadeOutAnimationListener(AdFadeOutTask fadeOutTask) {
		this.task = fadeOutTask;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		// Dismiss this ad.
		this.task.cover.notifyDismiss();

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// Do nothing.
	}
}
