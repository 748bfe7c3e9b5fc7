package com.priroren.adwall;

import android.graphics.drawable.StateListDrawable;

/** White background of a list row, light grey while pressed. */
class LightButtonBackground extends StateListDrawable {

	LightButtonBackground(float radius) {
		addState(new int[] { android.R.attr.state_pressed }, BlueButtonBackground.shape(0xffd0d0d0, radius));
		addState(new int[0], BlueButtonBackground.shape(0xffffffff, radius));
	}
}
