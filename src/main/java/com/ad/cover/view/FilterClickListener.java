/*
 * Click handler that passes the filter view's current ad to the director's handleAdClick without
 * checking any switch.
 */
package com.ad.cover.view;

import android.view.View;

class FilterClickListener implements android.view.View.OnClickListener {
	FilterClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	private final FilterView filterView;

	@Override
	public void onClick(View v) {
		filterView.director.handleAdClick(filterView
				.getCurrentAd());
	}
}
