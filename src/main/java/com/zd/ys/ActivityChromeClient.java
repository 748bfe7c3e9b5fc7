package com.zd.ys;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the page's load progress in the wall screen's progress dialog. */
class ActivityChromeClient extends WebChromeClient {
	final OfferWallActivity activity;

	ActivityChromeClient(OfferWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView webView, int progress) {
		activity.progressDialog.setProgress(progress);
		if (progress >= 100) {
			activity.progressDialog.dismiss();
		}
	}
}
