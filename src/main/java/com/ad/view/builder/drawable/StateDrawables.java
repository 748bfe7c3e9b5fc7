package com.ad.view.builder.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Button backgrounds made of asset images: pressed, focused and selected states, then the normal
 * image. A state whose image name is null is left out.
 */
public class StateDrawables {
	public static StateListDrawable buildStateDrawable(Context context, String normal, String pressed, String focused, String selected) {
		StateListDrawable states = new StateListDrawable();
		add(context, states, new int[] { android.R.attr.state_pressed }, pressed);
		add(context, states, new int[] { android.R.attr.state_focused }, focused);
		add(context, states, new int[] { android.R.attr.state_selected }, selected);
		add(context, states, new int[] {}, normal);
		return states;
	}

	private static void add(Context context, StateListDrawable states, int[] state, String asset) {
		if (asset != null) {
			Drawable d = ResourceLoader.loadDrawableFromAssets(context, asset);
			if (d != null) {
				states.addState(state, d);
			}
		}
	}
}
