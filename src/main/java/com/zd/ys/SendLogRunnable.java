package com.zd.ys;

import com.zd.ys.util.AppUtils;

/** Sends one report (a GET of the address the page gives) off the main thread. */
class SendLogRunnable implements Runnable {
	final JavaScriptInterface jsi;
	final String url;

	SendLogRunnable(JavaScriptInterface jsi, String url) {
		this.jsi = jsi;
		this.url = url;
	}

	@Override
	public void run() {
		new Thread(new Runnable() {
			public void run() {
				AppUtils.get(url);
			}
		}).start();
	}
}
