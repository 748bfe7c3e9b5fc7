package com.ad.android.sdk.api;

import android.view.View;

/**
 * The wall's reward note opens the reward instructions dialog.
 */
class RewardClickListener implements View.OnClickListener {

	final AdWallActivity activity;

	RewardClickListener(AdWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showTextDialog();
	}
}
