/*
 * Click listener that tells the owning detail dialog to toggle its description.
 */
package com.og.appmob;

import android.view.View;

final class DescriptionToggleListener implements View.OnClickListener {
	final  AppDetailDialog2 owner;
	DescriptionToggleListener(AppDetailDialog2 what) {
		owner = what;
	}
	@Override
	public final void onClick(View v) {
		owner.toggleDescription();
	}
}
