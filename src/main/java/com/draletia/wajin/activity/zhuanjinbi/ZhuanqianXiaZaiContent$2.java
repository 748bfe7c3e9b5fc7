package com.draletia.wajin.activity.zhuanjinbi;

import android.app.ProgressDialog;

import com.draletia.wajin.util.MyApp;

class ZhuanqianXiaZaiContent$2 implements Runnable {
	final ZhuanqianXiaZaiContent outer;
	private final ProgressDialog dialog;

	ZhuanqianXiaZaiContent$2(ZhuanqianXiaZaiContent outer, ProgressDialog dialog) {
		super();
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// This runs on a worker thread. The UI update is posted back through the handler.
		MyApp.sharedUser.refreshBalance();
		outer.handler.post(new ZhuanqianXiaZaiContent$2$1(this, dialog));
	}
}
