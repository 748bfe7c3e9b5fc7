package com.og.appmob;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

/** Fetches the push ad and shows it as a notification (AdNotification.showNotification); notes when. */
final class StartupTask extends AsyncTask<Void, Void, AdInfo> {
	private final Context context;

	StartupTask(Context context) {
		this.context = context.getApplicationContext();
	}

	StartupTask(Context context, int unused) {
		this(context);
	}

	@Override
	protected final AdInfo doInBackground(Void... args) {
		try {
			if (DeviceInfo.instance == null) {
				DeviceInfo.collect(context);
			}
			JSONObject answer = new JSONObject(AdNotification.postForm(context, AppConfig.pushUrl, DeviceInfo.params));
			return answer.has("ad") ? new AdInfo(answer.getString("ad")) : null;
		} catch (Exception e) {
			Log.e("appmob", "push failed: " + e);
			return null;
		}
	}

	@Override
	protected final void onPostExecute(AdInfo ad) {
		Class receiver = ActivityConfig.getMainActivityClass(context);
		if (ad == null || receiver == null) {
			return;
		}
		Intent intent = new Intent(context, receiver);
		intent.setAction("ShowAdReceiver");
		intent.putExtra("action", "showWebApp");
		intent.putExtra("adurl", ad.getClickUrl());
		intent.putExtra("title", ad.getTitle());
		intent.putExtra("content", ad.getBrief());
		intent.putExtra("notifyid", ad.getToken().hashCode());
		AdNotification.showNotification(context, intent);
		AppPrefs.putValue(context, AppPrefs.closeTimeKey, Long.valueOf(System.currentTimeMillis()));
	}
}
