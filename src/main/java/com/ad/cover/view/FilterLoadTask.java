/*
 * Runnable that reloads the filter view's ads from the last ad id the director holds for key 1.
 */
package com.ad.cover.view;

class FilterLoadTask implements Runnable {
	private final FilterView head;

	FilterLoadTask(FilterView filterView) {
		this.head = filterView;
	}

	@Override
	public void run() {
		head.refreshAds(this.head.director.getLastAdId(1));
	}
}
