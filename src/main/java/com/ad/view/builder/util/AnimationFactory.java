/*
 * Builds new half-second view animations for horizontal slides and fades. Slide offsets are
 * relative to the view's own width, so -1.0 means one full width to the left and 1.0 one width to
 * the right, with no vertical movement. Each call returns a new instance.
 */
package com.ad.view.builder.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
	public static Animation slideInFromLeft() {
		// Moves from one width to the left (off the view's own left edge) to its laid-out
		// position.
		final TranslateAnimation slideInFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideInFromLeft.setDuration(500);
		return slideInFromLeft;
	}

	/**
	 * Mirror of slideInFromLeft: moves from the laid-out position to one width left. fillAfter is
	 * not set, so the view returns to place when the animation ends.
	 */
	public static Animation slideOutToLeft() {
		final TranslateAnimation slideOutToLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutToLeft.setDuration(500);
		return slideOutToLeft;
	}

	/**
	 * Starts one width to the right and ends at the laid-out position.
	 */
	public static Animation slideInFromRight() {
		final TranslateAnimation slideInFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideInFromRight.setDuration(500);
		return slideInFromRight;
	}

	public static Animation slideOutToRight() {
		final TranslateAnimation slideOutToRight = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutToRight.setDuration(500);
		return slideOutToRight;
	}

	public static Animation fadeOut() {
		final AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setDuration(500);
		// Keeps the final alpha after the animation ends, so a faded-out view stays invisible
		// instead of reappearing.
		fadeOut.setFillAfter(true);
		return fadeOut;
	}

	public static Animation fadeIn() {
		final AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(500);
		fadeIn.setFillAfter(true);
		return fadeIn;
	}
}
