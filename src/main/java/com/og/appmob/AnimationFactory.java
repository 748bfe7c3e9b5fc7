/*
 * Creates view animations for slides, fades and a scale-in. Each method builds a new instance,
 * applies the shared duration and an accelerating interpolator, and returns it, so each result can
 * be attached to its own view without affecting others.
 */
package com.og.appmob;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationFactory {

	/**
	 * Milliseconds for every animation except scaleIn, which fixes 700 itself; because it is
	 * static and not final, a change affects only animations created afterwards.
	 */
	private static int duration = 700;

	public static Animation slideInFromRight() {
		// Type 2 makes values fractions of the parent's size: X runs from one parent width to the
		// right (1) to the resting place (0), while Y stays put.
		TranslateAnimation translateanimation = new TranslateAnimation(2, 1,
				2, 0, 2, 0, 2, 0);
		translateanimation.setDuration(duration);
		translateanimation.setInterpolator(new AccelerateInterpolator());
		return translateanimation;
	}

	public static Animation slideOutToLeft() {
		// Runs from the resting place to one parent width to the left (-1).
		TranslateAnimation translateanimation = new TranslateAnimation(2, 0,
				2, -1, 2, 0, 2, 0);
		translateanimation.setDuration(duration);
		translateanimation.setInterpolator(new AccelerateInterpolator());
		return translateanimation;
	}

	public static Animation slideInFromLeft() {
		TranslateAnimation translateanimation = new TranslateAnimation(2, -1,
				2, 0, 2, 0, 2, 0);
		translateanimation.setDuration(duration);
		translateanimation.setInterpolator(new AccelerateInterpolator());
		return translateanimation;

	}

	public static Animation slideOutToRight() {
		TranslateAnimation translateanimation = new TranslateAnimation(2, 0,
				2, 1, 2, 0, 2, 0);
		translateanimation.setDuration(duration);
		translateanimation.setInterpolator(new AccelerateInterpolator());
		return translateanimation;
	}

	public static Animation fadeIn() {
		AlphaAnimation alphaanimation = new AlphaAnimation(0F, 1F);
		alphaanimation.setDuration(duration);
		alphaanimation.setInterpolator(new AccelerateInterpolator());
		return alphaanimation;
	}

	public static Animation fadeInSoft() {
		// Starts at 70% opacity rather than invisible.
		AlphaAnimation alphaanimation = new AlphaAnimation(0.7F, 1F);
		alphaanimation.setDuration(duration);
		alphaanimation.setInterpolator(new AccelerateInterpolator());
		return alphaanimation;
	}

	public static Animation fadeOutSoft() {
		AlphaAnimation alphaanimation = new AlphaAnimation(1F, 0.7F);
		alphaanimation.setDuration(duration);
		alphaanimation.setInterpolator(new AccelerateInterpolator());
		return alphaanimation;
	}

	public static Animation scaleIn() {
		// Grows from half to full size; pivot type 1 with 0.5 puts the pivot at the view's own
		// centre.
		ScaleAnimation scaleanimation = new ScaleAnimation(0.5F, 1F, 0.5F, 1F,
				1, 0.5F, 1, 0.5F);
		scaleanimation.setDuration(700L);
		scaleanimation.setInterpolator(new AccelerateInterpolator());
		return scaleanimation;
	}
}
