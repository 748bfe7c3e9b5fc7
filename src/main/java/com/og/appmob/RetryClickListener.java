package com.og.appmob;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final  AppDetailDialog2 owner;
	RetryClickListener(AppDetailDialog2 what) {
		owner = what;
	}
	@Override
	public final void onClick(View v) {
		owner.dismissPopup();
	}
}
