package com.zd.ys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zd.ys.util.ScanAppUtil;

public class OfferWallView extends RelativeLayout {
	ProgressDialog progressDialog;
	private OfferWallWebView webView;

	@SuppressWarnings("deprecation")
	public OfferWallView(Context context) {
		super(context);
		OfferWalls.checkPublisherId();
		ScanAppUtil.UpLoadApp(context);
		String url = AdServerSettings.getWallUrlNoToolbar();
		LinearLayout linearLayout = new LinearLayout(context);
		LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(lp);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		webView = new OfferWallWebView((Activity) context);
		webView.loadUrl(url);
		webView.setWebChromeClient(new ViewChromeClient(this));
		linearLayout.addView(webView);
		addView(linearLayout);
		progressDialog.show();
	}

	public OfferWallView(Context context, AttributeSet attrs) {
		this(context);
		ScanAppUtil.UpLoadApp(context);
	}

	public OfferWallView(Context context, AttributeSet attrs, int defStyle) {
		this(context);
		ScanAppUtil.UpLoadApp(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		webView.stopLoading();
	}
}
