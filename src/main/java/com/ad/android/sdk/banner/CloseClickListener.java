package com.ad.android.sdk.banner;

import android.view.View;

/**
 * The insert ad's close button: the dialog hides and its close listener is told, as the back key
 * does.
 */
class CloseClickListener implements View.OnClickListener {

	final AdDialogView dialogView;

	CloseClickListener(AdDialogView dialogView) {
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(View v) {
		dialogView.removeAllViews();
		dialogView.setVisibility(View.GONE);
		dialogView.closeListener.onClose();
	}
}
