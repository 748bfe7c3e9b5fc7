package com.og.appmob;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** WebDialog's page events: the progress bar shows while a page loads; an error is toasted. */
final class PageWebViewClient extends WebViewClient {
	final WebDialog dialog;

	PageWebViewClient(WebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		dialog.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		dialog.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		AdNotification.showToast(dialog.activity, "出错啦! " + description);
	}
}
