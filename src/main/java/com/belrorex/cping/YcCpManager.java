package com.belrorex.cping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrorex.cping.download.DownloadManager;
import com.belrorex.cping.download.DownloadTask;
import com.belrorex.cping.http.HttpClient;
import com.belrorex.cping.http.HttpUrl;
import com.belrorex.cping.util.Constants;
import com.belrorex.cping.util.Logger;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;

/**
 * The YC interstitial: with the app id (and channel) set, showCp asks the ad server for an ad and shows
 * it in a dialog over the calling screen; its download button fetches the advertised app.
 */
public class YcCpManager {
	private static YcCpManager instance;
	private final Handler main = new Handler(Looper.getMainLooper());
	Dialog dialog;

	public static synchronized YcCpManager getInstance() {
		if (instance == null) {
			instance = new YcCpManager();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE);
	}

	public void setYId(Context context, String id) {
		prefs(context).edit().putString("yid", id).commit();
	}

	public void setChlId(Context context, String id) {
		prefs(context).edit().putString("chl", id).commit();
	}

	public void showCp(final Context context) {
		DownloadManager.getInstance().init(context);
		final String yid = prefs(context).getString("yid", "");
		final String chl = prefs(context).getString("chl", "0");
		if (yid.length() == 0) {
			Logger.log("no YC app id");
			return;
		}
		new Thread("yc-cp") {
			@Override
			public void run() {
				try {
					final String query = "yid=" + URLEncoder.encode(yid, "UTF-8") + "&chl=" + URLEncoder.encode(chl, "UTF-8");
					String body = new HttpClient(context, new HttpUrl(Constants.BASE_URL + "cp?" + query)).executeForText();
					JSONObject json = new JSONObject(body);
					if (json.optInt("code", -1) != 0) {
						Logger.log(json.optString("message"));
						return;
					}
					final JSONObject ad = json.getJSONObject("ad");
					main.post(new Runnable() {
						@Override
						public void run() {
							show(context, ad, query);
						}
					});
				} catch (Exception e) {
					Logger.log("no ad: " + e);
				}
			}
		}.start();
	}

	void show(final Context context, final JSONObject ad, final String query) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = new Dialog(context);
		final Dialog shown = dialog;
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		box.setPadding(24, 24, 24, 24);
		TextView title = new TextView(context);
		title.setText(ad.optString("title"));
		title.setTextColor(Color.BLACK);
		title.setTextSize(20);
		box.addView(title);
		TextView desc = new TextView(context);
		desc.setText(ad.optString("desc"));
		desc.setTextColor(Color.DKGRAY);
		box.addView(desc);
		Button download = new Button(context);
		download.setText("立即下载");
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				report(context, "click?" + query + "&id=" + ad.optInt("id"));
				File file = new File(new File(context.getFilesDir(), "yc"), ad.optString("pkg") + ".apk");
				DownloadTask task = new DownloadTask(ad.optString("url"), file, 0);
				task.setName(ad.optString("title"));
				task.start();
				shown.dismiss();
			}
		});
		box.addView(download);
		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shown.dismiss();
			}
		});
		box.addView(close);
		dialog.setContentView(box);
		dialog.show();
		report(context, "show?" + query + "&id=" + ad.optInt("id"));
	}

	private static void report(final Context context, final String path) {
		new Thread("yc-report") {
			@Override
			public void run() {
				new HttpClient(context, new HttpUrl(Constants.BASE_URL + path)).executeForText();
			}
		}.start();
	}
}
