package com.zd.ys;

class EvaluateJsRunnable implements Runnable {
	final OfferWallWebView webView;
	final String js;

	EvaluateJsRunnable(OfferWallWebView webView, String js) {
		this.webView = webView;
		this.js = js;
	}

	@Override
	public void run() {
		webView.loadUrl("javascript:" + js);
	}
}
