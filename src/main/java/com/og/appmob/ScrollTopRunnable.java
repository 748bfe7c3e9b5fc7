package com.og.appmob;

import android.widget.ScrollView;

final class ScrollTopRunnable implements Runnable {
	final AppDetailDialog dialog;

	ScrollTopRunnable(AppDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
}
