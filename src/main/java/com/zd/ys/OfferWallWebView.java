package com.zd.ys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zd.ys.util.AppContext;

import java.io.File;
import java.lang.ref.WeakReference;

@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class OfferWallWebView extends WebView {
	private Handler handler = new Handler();
	private boolean detailShown = false;
	private WebViewClient webViewClient = new OfferWallWebViewClient(this);
	private WeakReference<Activity> activityRef;

	public OfferWallWebView(Activity activity) {
		super(activity);
		activityRef = new WeakReference<Activity>(activity);
		this.setFocusable(true);
		this.setClickable(true);
		this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		this.setWebViewClient(webViewClient);
		File databaseDir = activity.getApplicationContext().getDir("database", Context.MODE_PRIVATE);
		String databasePath = databaseDir.getPath();
		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setNeedInitialFocus(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setAllowFileAccess(false);
		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(databasePath);
		settings.setAppCacheMaxSize(1024 * 1024 * 5);
		AdServerSettings.setUserAgent(settings.getUserAgentString());
		AppContext.setContext(activity);
		setWebChromeClient(new WebChromeClient());
		this.addJavascriptInterface(new JavaScriptInterface(getActivity(), this), "esofw");
	}

	public void evaluateJs(String js) {
		if (js != null) {
			handler.post(new EvaluateJsRunnable(this, js));
		}
	}

	public void setDetailShown(boolean shown) {
		detailShown = shown;
	}

	public Activity getActivity() {
		return activityRef.get();
	}

	public boolean isDetailShown() {
		return detailShown;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}
}
