/*
 * Web client for the page that PA shows. Every page start clears the notification tied to the
 * activity's ad, and every link is loaded in the same WebView instead of being handed to another
 * app.
 */
package com.ad.view.builder.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ad.view.builder.util.NotificationHelper;

class AdWebViewClient extends WebViewClient {
  final PA activity;

  AdWebViewClient(PA activity) {
    this.activity = activity;
  }

  public void onPageFinished(WebView webView, String url) {
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    if (this.activity.adInfo != null) {
      // This is the same number PA cancels after starting a download: 353453 plus the ad id, so ad
      // 7 gives 353460.
      int notificationId = 353453
          + this.activity.adInfo.getAdId();
      NotificationHelper.cancelNotification(this.activity, notificationId);
    }
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }

}
