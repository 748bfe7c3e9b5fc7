package com.draletia.wajin.activity.zhuanjinbi;

import android.app.ProgressDialog;

class ZhuanqianXiaZaiContent$2$1 implements Runnable {
	final ZhuanqianXiaZaiContent$2 outer;
	private final ProgressDialog dialog;

	ZhuanqianXiaZaiContent$2$1(ZhuanqianXiaZaiContent$2 outer,
			ProgressDialog dialog) {
		super();
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Runs on the handler thread. It updates the coins text and then closes the progress
		// dialog.
		outer.outer.refreshCoins();
		dialog.dismiss();
	}
}
