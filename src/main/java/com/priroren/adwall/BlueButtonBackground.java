package com.priroren.adwall;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Blue background (the wall's title colour), darker while pressed; the argument is the corner
 * radius in pixels.
 */
class BlueButtonBackground extends StateListDrawable {

	BlueButtonBackground(float radius) {
		addState(new int[] { android.R.attr.state_pressed }, shape(0xff0284c0, radius));
		addState(new int[0], shape(0xff02aeff, radius));
	}

	static GradientDrawable shape(int color, float radius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(radius);
		return d;
	}
}
