package com.zd.ys;

import com.zd.ys.util.AppUtils;

/** Sends one report and, when the server took it, runs the page's success script. */
class SendLogWithCallbackRunnable implements Runnable {
	final JavaScriptInterface jsi;
	final String successCallback;
	final String url;

	SendLogWithCallbackRunnable(JavaScriptInterface jsi, String successCallback, String url) {
		this.jsi = jsi;
		this.successCallback = successCallback;
		this.url = url;
	}

	@Override
	public void run() {
		new Thread(new Runnable() {
			public void run() {
				if (AppUtils.get(url) != null) {
					jsi.webView.evaluateJs(successCallback);
				}
			}
		}).start();
	}
}
