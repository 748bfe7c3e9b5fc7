/*
 * Exposes onAdClicked to the page's JavaScript. Each call forwards the stored context and ad to
 * the listener's showAd with code 7, and does nothing when no listener was given.
 */
package com.ad.view.builder.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ad.view.builder.listener.AdListener2;
import com.ad.view.builder.model.ad.bean.AdInfo;

/**
 * A class that interacts with a webView.
 */
public class JsInterface {
    private Context context;
    private AdInfo adInfo;
    private AdListener2 clickListener;

    public JsInterface(Context context, AdInfo adInfo, AdListener2 clickListener) {
        this.context = context;
        this.adInfo = adInfo;
        this.clickListener = clickListener;
    }

    @JavascriptInterface
    public void onAdClicked() {
        if(clickListener != null)
            clickListener.showAd(context, adInfo, 7, null);
    }
}
