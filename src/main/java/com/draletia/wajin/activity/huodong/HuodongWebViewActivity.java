/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript enabled, and the
 * return button closes the screen.
 */
package com.draletia.wajin.activity.huodong;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.draletia.wajin.R;

public class HuodongWebViewActivity extends Activity implements View.OnClickListener{

	private WebView webView;
	private Handler handler=new Handler();
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id._return:
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huodongwebview);
		
		findViewById(R.id._return).setOnClickListener(this);
		((TextView)findViewById(R.id.title)).setText(getResources().getString(R.string.huodong_titel));
		
		// The address is taken as given from the launching intent and is not checked before
		// loading.
		String url = getIntent().getStringExtra("url");
		
		webView = (WebView) this.findViewById(R.id.webView);
		
		WebSettings webSettings = webView.getSettings(); 
		// Scripts on the loaded page run only because this is enabled.
		webSettings.setJavaScriptEnabled(true);
		
		webView.loadUrl(url);
	}
}
