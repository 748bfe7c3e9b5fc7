/*
 * Holds one click listener in a public field, which subclasses and their helper listeners read
 * when a click arrives.
 */
package com.ad.view.builder.view;

import android.view.View;

public abstract class ClickListenerHolder {
	
	public View.OnClickListener clickListener;
	
	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
	}
	
}
