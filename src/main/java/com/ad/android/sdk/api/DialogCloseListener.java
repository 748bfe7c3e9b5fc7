package com.ad.android.sdk.api;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the reward instructions dialog.
 */
class DialogCloseListener implements View.OnClickListener {

	final AdWallActivity activity;
	private final Dialog dialog;

	DialogCloseListener(AdWallActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
