/*
 * Posted after the detail view is refilled, it scrolls the panel's content scroll view to the top,
 * reaching the panel through the listener and its adapter.
 */
package com.og.appmob;

import android.widget.ScrollView;

final class ScrollToTopTask implements Runnable {
	final ItemClickListener clickListener;

	ScrollToTopTask(ItemClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		this.clickListener.adapter.panel.contentScroll.fullScroll(ScrollView.FOCUS_UP);
	}
}
