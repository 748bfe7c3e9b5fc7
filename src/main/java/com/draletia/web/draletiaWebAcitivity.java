package com.draletia.web;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draletia.api.core.PushManager;
import com.draletia.cache.DownloadTaskManager;
import com.draletia.model.DownloadTask;
import com.draletia.sync.SyncScheduler;
import com.draletia.utils.StorageUtils;

/**
 * The offer page: the server's page for this user in a web view. A package link on it becomes a
 * download task (pkg, title, reward and icon from the link); leaving the page lets the scheduler ask
 * once more for the points earned there.
 */
public class draletiaWebAcitivity extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				startDownload(url);
			}
		});
		setContentView(webView);
		webView.loadUrl(PushManager.getInstance().getWallUrl(this));
	}

	void startDownload(String url) {
		Uri uri = Uri.parse(url);
		DownloadTask task = new DownloadTask();
		task.url = url;
		task.taskId = uri.getQueryParameter("pkg");
		if (task.taskId != null && (task.taskId.contains("/") || task.taskId.contains("\\")
				|| task.taskId.contains(".."))) {
			return;
		}
		task.title = uri.getQueryParameter("title");
		task.iconUrl = uri.getQueryParameter("icon");
		String reward = uri.getQueryParameter("reward");
		try {
			task.reward = reward == null ? 0 : Long.parseLong(reward);
		} catch (NumberFormatException e) {
			task.reward = 0;
		}
		task.savePath = StorageUtils.getDownloadPath(this) + task.taskId + ".apk";
		DownloadTaskManager.getInstance().startDownload(this, task);
	}

	@Override
	protected void onDestroy() {
		SyncScheduler.getInstance().running = false;
		super.onDestroy();
	}
}
