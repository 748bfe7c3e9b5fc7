package com.zd.ys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

public class OfferWallActivity extends Activity {

	private OfferWallWebView webView;
	ProgressDialog progressDialog;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.isDetailShown()) {
				webView.evaluateJs("Easou.util.hideDetail()");
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String url = getIntent().getStringExtra("curl");
		progressDialog = new ProgressDialog(OfferWallActivity.this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		webView = new OfferWallWebView(OfferWallActivity.this);
		webView.setWebChromeClient(new ActivityChromeClient(OfferWallActivity.this));
		webView.loadUrl(url);
		progressDialog.show();
		setContentView(webView);
	}
}
