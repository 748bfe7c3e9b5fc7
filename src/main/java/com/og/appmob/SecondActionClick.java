/*
 * Forwards any click to the panel's dismissListPopup, ignoring the clicked view.
 */
package com.og.appmob;

import android.view.View;

final class SecondActionClick implements View.OnClickListener {
	final Wdf panel;

	SecondActionClick(Wdf panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onClick(final View view) {
		this.panel.dismissListPopup();
	}
}
