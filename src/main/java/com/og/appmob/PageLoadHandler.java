/*
 * Applies load results on the UI thread. On 3 it advances page, appends loadedItems, refreshes the
 * adapter and removes the footer once items reach pageCount; on 4 it restores the button, hides
 * the loading bar, and hides listLayout if nothing has loaded.
 */
package com.og.appmob;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PageLoadHandler extends Handler {

	final  AppDetailDialog2 owner;
	PageLoadHandler(AppDetailDialog2 what) {
		owner = what;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			owner.page++;
			owner.items.addAll(owner.loadedItems);
			owner.listLayout.setVisibility(View.GONE);
			owner.adapter.notifyDataSetChanged();
			// For example, a total of 25 with 25 items loaded drops the footer, while 20 items
			// brings the button back for another page.
			if (owner.items.size() >= owner.pageCount) {
				owner.listView.removeFooterView(owner.footerLayout);
			} else {
				owner.installButton.setVisibility(View.VISIBLE);
				owner.loadingBar.setVisibility(View.GONE);
			}
			break;
		case 4:
			owner.installButton.setVisibility(View.VISIBLE);
			owner.loadingBar.setVisibility(View.GONE);
			if (owner.items.isEmpty()) {
				owner.listLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
}
