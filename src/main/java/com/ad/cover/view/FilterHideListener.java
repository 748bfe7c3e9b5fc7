/*
 * Click handler that hides the filter view's overlay by calling setOverlayVisible(false).
 */
package com.ad.cover.view;

import android.view.View;

class FilterHideListener implements android.view.View.OnClickListener {
	FilterHideListener(FilterView filterView) {
		this.filterView = filterView;
	}

	private final FilterView filterView;

	@Override
	public void onClick(View v) {
		filterView.setOverlayVisible(false);
	}
}
