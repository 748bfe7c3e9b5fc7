package com.zd.ys;

class RefreshRunnable implements Runnable {
	final JavaScriptInterface jsi;

	RefreshRunnable(JavaScriptInterface jsi) {
		this.jsi = jsi;
	}

	@Override
	public void run() {
		jsi.webView.reload();
	}
}
