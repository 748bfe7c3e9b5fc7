/*
 * Builds drawables in code: a rounded rectangle with a solid colour or a fixed two-colour
 * gradient, a green bar clipped horizontally, and a state list with pressed and normal images.
 */
package com.ad.view.builder.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {

	@SuppressLint("NewApi")
	public static GradientDrawable createRoundedDrawable(int color, int radius, boolean is) {
		GradientDrawable dl = new GradientDrawable();
		dl.setCornerRadius(radius);

		// When is is true, the color argument is ignored and a fixed linear gradient ending in
		// white is used. The gradient radius only affects radial gradients.
		if (is) {
			dl.setGradientRadius(60.0f);
			dl.setColors(new int[] { Color.parseColor("#dce7da"), Color.WHITE });
			dl.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		} else {
			dl.setColor(color);
		}
		return dl;
	}

	public static LayerDrawable createProgressDrawable() {
		GradientDrawable dl = new GradientDrawable();
		dl.setCornerRadius(0.0f);
		dl.setColor(Color.rgb(83, 189, 76));
		// The clip drawable shows the share of the bar set by its level, which runs from 0 to
		// 10000, cut horizontally.
		ClipDrawable cd = new ClipDrawable(dl, 2, ClipDrawable.HORIZONTAL);
		Drawable[] array = { cd };
		LayerDrawable layerDrawable = new LayerDrawable(array);
		return layerDrawable;
	}

	public static StateListDrawable createStateDrawable(Drawable pressedDrawable, Drawable normalDrawable) {
		StateListDrawable sd = new StateListDrawable();
		int[] pressed = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled, };
		int[] normal = {};
		// Order matters here. A state list uses the first entry that matches, and the empty state
		// set matches everything, so the pressed entry must be added first.
		sd.addState(pressed, pressedDrawable);
		sd.addState(normal, normalDrawable);
		return sd;
	}
}
