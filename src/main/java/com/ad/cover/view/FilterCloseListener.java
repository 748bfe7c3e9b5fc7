/*
 * Click handler that closes the cover through the static CoverView.close(), whichever view was
 * tapped.
 */
package com.ad.cover.view;

import android.view.View;

class FilterCloseListener implements android.view.View.OnClickListener {
	FilterCloseListener(FilterView filterView) {
		this.filterView = filterView;
	}

	private final FilterView filterView;

	@Override
	public void onClick(View v) {
		CoverView.close();
	}
}
