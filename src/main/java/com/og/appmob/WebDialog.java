/*
 * Shows a web page in a full-screen translucent dialog. showUrl builds a dark container that holds
 * a full-size WebView with a centered progress bar, sets up the view, loads the URL and shows the
 * dialog. attachActivity must be called first, because every view and the database directory are
 * created from that activity. PageWebViewClient receives the dialog itself, which exposes
 * progressBar and activity to the package.
 */
package com.og.appmob;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

public final class WebDialog extends Dialog{

	private RelativeLayout container;
	private WebView webView;
	ProgressBar progressBar;
	Activity activity;
	
	public WebDialog(Context context) {

		// The theme gives a translucent window with no title bar.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

	}
	

	public final void attachActivity(Activity activity) {
		this.activity = activity;
	}

	
	/**
	 * 展示页面
	 * @param permalink
	 */
	public final void showUrl(String permalink) {

		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		container = new RelativeLayout(activity);
		container.setBackgroundColor(Color.DKGRAY);
		container.setLayoutParams(params);

		webView = new WebView(activity);
		webView.setId(88);
		LayoutParams webParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only the bar is centered; the web view fills the whole container.
		barParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		webView.setLayoutParams(webParams);
		
		progressBar = new ProgressBar(activity);
		progressBar.setEnabled(true);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setLayoutParams(barParams);
		
		// Child order matters: the bar is added second, so it draws above the page.
		container.addView(webView);
		container.addView(progressBar);

		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); 
		webView.setHorizontalScrollBarEnabled(false);  
		webView.setVerticalScrollBarEnabled(false); 
		// Clearing cache, form data and history means each page opens without state left from
		// earlier pages.
		webView.clearCache(true);			
		webView.clearFormData();			
		webView.clearHistory();			
		
		WebSettings settings = webView.getSettings();

		
		// Null keeps the WebView's default user agent.
		settings.setUserAgentString(null);			
		settings.setJavaScriptEnabled(true);			
		settings.setJavaScriptCanOpenWindowsAutomatically(true);			
		settings.setLayoutAlgorithm(LayoutAlgorithm.NORMAL);			
		settings.setDatabaseEnabled(true);			
		@SuppressWarnings("deprecation")
		String databasePath = activity.getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setDatabasePath(databasePath);

		webView.requestFocus(View.FOCUS_DOWN);			

		webView.setWebViewClient(new PageWebViewClient(this));			


		// The content is set before loading and showing, so the page renders inside the built
		// layout.
		setContentView(container);			

		webView.loadUrl(permalink);			

		show();

	}

	@SuppressWarnings("rawtypes")
	public static List openDialogs = new ArrayList();

	@Override
	public final void show() {

		super.show();

	}

	@Override
	public final void dismiss() {

		super.dismiss();
	}

	
}
