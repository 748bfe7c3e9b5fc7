/*
 * Starts loading the next page: it resets paging if nothing is loaded yet, swaps the button for
 * the loading bar, and runs ListLoadTask on a new thread kept in loadThread.
 */
package com.og.appmob;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {

	final  AppDetailDialog2 owner;
	LoadMoreClickListener(AppDetailDialog2 what) {
		owner = what;
	}
	@Override
	public final void onClick(View v) {
		if (owner.items.isEmpty()) {
			owner.resetPage();
		}
		owner.installButton.setVisibility(View.GONE);
		owner.loadingBar.setVisibility(View.VISIBLE);
		owner.loadThread = new Thread(new ListLoadTask(owner, AppConfig.listUrl));
		owner.loadThread.start();
	}
}
