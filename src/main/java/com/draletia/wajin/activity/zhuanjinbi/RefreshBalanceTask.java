/*
 * Runs on the thread started by showRefreshDialog: refreshes the shared user's balance, then posts
 * ShowCoinsTask to the UI handler to show it and close the dialog.
 */
package com.draletia.wajin.activity.zhuanjinbi;

import android.app.ProgressDialog;

import com.draletia.wajin.util.MyApp;

class RefreshBalanceTask implements Runnable {
	final ZhuanqianXiaZaiContent outer;
	private final ProgressDialog dialog;

	RefreshBalanceTask(ZhuanqianXiaZaiContent outer, ProgressDialog dialog) {
		super();
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		MyApp.sharedUser.refreshBalance();
		outer.handler.post(new ShowCoinsTask(this, dialog));
	}
}
