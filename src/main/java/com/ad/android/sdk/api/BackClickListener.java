package com.ad.android.sdk.api;

import android.view.View;

/**
 * The wall's back button closes the wall.
 */
class BackClickListener implements View.OnClickListener {

	final AdWallActivity activity;

	BackClickListener(AdWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
