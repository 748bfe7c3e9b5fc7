package com.og.appmob;

import android.view.View;

/** Takes the taps between AppDetailView's bottom buttons, so that they don't reach the page beneath. */
final class EmptyClickListener implements View.OnClickListener {
	final AppDetailView view;

	EmptyClickListener(AppDetailView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
	}
}
