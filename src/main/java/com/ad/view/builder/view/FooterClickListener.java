/*
 * Footer click handler for LV that starts a load by hand, using the same state and animation steps
 * as the scroll trigger.
 */
package com.ad.view.builder.view;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
	
	final LV loadMoreView; 
	
	FooterClickListener(LV loadMoreView) {
		this.loadMoreView = loadMoreView;
	}
	
	@Override
	public void onClick(View v) {
		// State 1 is set while a load runs, so extra clicks during a load are ignored and
		// onLoadMore is not called twice.
		if (loadMoreView.loadState != 1) {
			if (loadMoreView.loadMoreListener != null) {
				loadMoreView.loadMoreListener.onLoadMore();
			}
			loadMoreView.loadState = 1;
			loadMoreView.handleLoadState();
			loadMoreView.startAnimationTimer();
		}
	}
}
