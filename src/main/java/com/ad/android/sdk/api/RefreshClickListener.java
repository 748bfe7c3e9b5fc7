package com.ad.android.sdk.api;

import android.view.View;

/**
 * The wall's refresh button loads the list again from its first page.
 */
class RefreshClickListener implements View.OnClickListener {

	final AdWallActivity activity;

	RefreshClickListener(AdWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.list.clear();
		activity.nextPage = 1;
		activity.lastSize = 0;
		activity.adapter.notifyDataSetChanged();
		activity.showProgressDialog("\u6b63\u5728\u83b7\u53d6\u6570\u636e...", true);
		activity.getAd();
	}
}
