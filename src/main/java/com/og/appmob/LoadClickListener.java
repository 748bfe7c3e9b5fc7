package com.og.appmob;

import android.view.View;

/** "Show more" under AppDetailDialog's list: loads the next page. */
final class LoadClickListener implements View.OnClickListener {
	final AppDetailDialog dialog;
	private final String url;

	LoadClickListener(AppDetailDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		if (dialog.appItems.isEmpty()) {
			AppDetailDialog.resetPage(dialog);
		}
		dialog.retryButton.setVisibility(View.GONE);
		dialog.loadingBar.setVisibility(View.VISIBLE);
		dialog.loadThread = new Thread(new AdListLoader(dialog, url));
		dialog.loadThread.start();
	}
}
