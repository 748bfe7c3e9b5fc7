/*
 * UI-thread half of the balance refresh: writes the freshly fetched balance into the coins text,
 * then closes the progress dialog.
 */
package com.draletia.wajin.activity.zhuanjinbi;

import android.app.ProgressDialog;

class ShowCoinsTask implements Runnable {
	final RefreshBalanceTask outer;
	private final ProgressDialog dialog;

	ShowCoinsTask(RefreshBalanceTask outer,
			ProgressDialog dialog) {
		super();
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		outer.outer.refreshCoins();
		dialog.dismiss();
	}
}
