package com.ad.android.sdk.banner;

import android.view.View;

/**
 * A tap on the insert ad's image opens its click address and reports the click.
 */
class AdImageClickListener implements View.OnClickListener {

	final AdDialogView dialogView;

	AdImageClickListener(AdDialogView dialogView) {
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(View v) {
		dialogView.renderAd(true);
	}
}
