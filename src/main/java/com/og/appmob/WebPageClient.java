/*
 * Ties the panel's web progress view to page loading: it is shown when a page starts and hidden
 * when the page finishes. On a load error, a toast with the error text is shown on the host
 * activity.
 */
package com.og.appmob;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	final Wdf panel;

	WebPageClient(Wdf panel) {
		super();
		this.panel = panel;
	}

	 @Override
	 public final void onPageFinished(WebView webview, String s) {
		 super.onPageFinished(webview, s);
		 this.panel.webProgress.setVisibility(View.GONE);
	 }

	 @Override
	 public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
		 super.onPageStarted(webview, s, bitmap);
		 this.panel.webProgress.setVisibility(View.VISIBLE);
	 }

	 @Override
	public final void onReceivedError(WebView webview, int errorNo, String s, String s1) {
		 // In this older four-argument callback, s is the error description and s1 is the failing
		 // URL; only the description goes into the toast.
		 AdNotification.showToast(this.panel.hostActivity, "出错啦! " + s);
	 }
 }
