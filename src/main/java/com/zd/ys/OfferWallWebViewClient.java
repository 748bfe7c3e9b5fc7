package com.zd.ys;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zd.ys.util.Logger;

/**
 * Keeps the wall's http pages in its web view; other schemes (market:, tel: …) go to the system.
 */
class OfferWallWebViewClient extends WebViewClient {
	final OfferWallWebView webView;

	OfferWallWebViewClient(OfferWallWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			view.loadUrl(url);
			return true;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webView.getContext().startActivity(intent);
		} catch (Exception e) {
			Logger.w("OfferWallWebViewClient", "can't open " + url);
		}
		return true;
	}
}
