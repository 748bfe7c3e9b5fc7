/*
 * Animation listener that releases and finishes the cover activity when the closing scale
 * animation ends; start and repeat events are ignored.
 */
package com.ad.cover.view;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	
	final CloseReceiver receiver;
	AnimationEndListener(CloseReceiver receiver){
		this.receiver=receiver;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// release runs here and again in onDestroy; the null checks inside release keep the
		// receiver from being unregistered twice.
		receiver.activity.release();
		receiver.activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
