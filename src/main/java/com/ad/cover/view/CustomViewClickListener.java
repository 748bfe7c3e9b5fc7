/*
 * Click handler for the cover's custom button: passes the cover's adInfo to the director's
 * handleAdClick with no switch check, unlike CoverAdView.onClick.
 */
package com.ad.cover.view;

import android.view.View;

class CustomViewClickListener implements android.view.View.OnClickListener {
	CustomViewClickListener(CoverAdView coverAdView) {
		this.cover = coverAdView;
	}

	private final CoverAdView cover;

	@Override
	public void onClick(View v) {
		CoverBusinssDirector agent = CoverBusinssDirector.getInstance();
		agent.handleAdClick(cover.adInfo);
	}
}
