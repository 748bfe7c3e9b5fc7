/*
 * WebView client that keeps every link inside the same WebView: it loads the URL itself and
 * returns true so the system does not handle it.
 */
package com.priroren.adwall;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadUrlWebViewClient extends WebViewClient {

    final AppDetailDialog dialog;

    LoadUrlWebViewClient( final AppDetailDialog dialog ) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading( final WebView view, final String url ) {

        view.loadUrl( url );
        return true;
    }
}
