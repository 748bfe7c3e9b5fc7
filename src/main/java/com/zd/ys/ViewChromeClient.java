package com.zd.ys;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress in the embedded wall's progress dialog. */
class ViewChromeClient extends WebChromeClient {
	final OfferWallView view;

	ViewChromeClient(OfferWallView view) {
		this.view = view;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		view.progressDialog.setProgress(progress);
		if (progress >= 100) {
			view.progressDialog.dismiss();
		}
	}
}
