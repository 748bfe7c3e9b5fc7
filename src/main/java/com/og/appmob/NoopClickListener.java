package com.og.appmob;

import android.view.View;

/** Takes the taps between ExitDialogView's buttons, so that they stop at the row. */
final class NoopClickListener implements View.OnClickListener {
	final ExitDialogView view;

	NoopClickListener(ExitDialogView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
	}
}
