package com.og.appmob;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Shows what AdListLoader brought: a page of apps (3), or the retry button after a failure (4). */
final class ListMessageHandler extends Handler {
	final AppDetailDialog dialog;

	ListMessageHandler(AppDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			dialog.page++;
			dialog.appItems.addAll(dialog.filteredItems);
			dialog.contentLayout.setVisibility(View.GONE);
			dialog.adapter.notifyDataSetChanged();
			if (dialog.filteredItems.isEmpty()) {
				dialog.listView.removeFooterView(dialog.loadingLayout);
			} else {
				dialog.retryButton.setVisibility(View.VISIBLE);
				dialog.loadingBar.setVisibility(View.GONE);
			}
			break;
		case 4:
			dialog.retryButton.setVisibility(View.VISIBLE);
			dialog.loadingBar.setVisibility(View.GONE);
			if (dialog.appItems.isEmpty()) {
				dialog.contentLayout.setVisibility(View.GONE);
			}
			break;
		}
	}
}
