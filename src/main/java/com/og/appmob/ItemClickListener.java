/*
 * Handles a tap on a list row: it takes the ad at the stored position from removedAds, marks it,
 * and makes it the panel's current ad.
 */
package com.og.appmob;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final AppListAdapter adapter;
	final int position;

	ItemClickListener(AppListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		AdInfo adinfo = (AdInfo) adapter.panel.removedAds.get(position);
		adinfo.markAdTypeDone();
		adapter.panel.currentAd = adinfo;

		// Only when the list popup is showing is it closed, the detail view refilled and scrolled
		// to the top; otherwise only the ad state changes.
		if ((adapter.panel.listPopup != null) && (adapter.panel.listPopup.isShowing())) {
			adapter.panel.listPopup.dismiss();
			adapter.panel.fillDetailView(adapter.panel.hostActivity);
			adapter.panel.contentScroll.post(new ScrollToTopTask(this));
		}
	}
}
