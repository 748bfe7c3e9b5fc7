/*
 * Forwards any click to the panel's toggleDescription, ignoring the clicked view.
 */
package com.og.appmob;

import android.view.View;

final class FirstActionClick implements View.OnClickListener {
	final Wdf panel;

	FirstActionClick(Wdf panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onClick(final View view) {
		this.panel.toggleDescription();
	}
}
