package com.priroren.adwall;

import android.graphics.drawable.StateListDrawable;

/** Orange background of the download button, darker while pressed, grey when disabled. */
class OrangeButtonBackground extends StateListDrawable {

	OrangeButtonBackground(float radius) {
		addState(new int[] { -android.R.attr.state_enabled }, BlueButtonBackground.shape(0xffacacac, radius));
		addState(new int[] { android.R.attr.state_pressed }, BlueButtonBackground.shape(0xffc26a00, radius));
		addState(new int[0], BlueButtonBackground.shape(0xffea8503, radius));
	}
}
