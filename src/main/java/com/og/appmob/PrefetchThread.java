package com.og.appmob;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the next interstitial's ads, caches their images and keeps them (AdPrefs.KEY_CURRENT_AD). */
public final class PrefetchThread extends Thread {
	private final Context context;

	public PrefetchThread(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public final void run() {
		try {
			if (DeviceInfo.instance == null) {
				DeviceInfo.collect(context);
			}
			String answer = AdNotification.postForm(context, AppConfig.listUrl, DeviceInfo.params + "page=1");
			JSONArray list = new JSONObject(answer).getJSONArray("list");
			AsyncImageLoader loader = new AsyncImageLoader(context);
			for (int i = 0; i < list.length(); i++) {
				loader.preload(new AdInfo(list.getString(i)).getImgUrl());
			}
			AdPrefs.putValue(context, AdPrefs.KEY_CURRENT_AD, list.toString());
		} catch (Exception e) {
			Log.e("appmob", "prefetch failed: " + e);
		}
	}

	/** The prefetched ads; an empty list when none are ready. */
	public static AppListHolder readPrefetched(Context context) {
		AppListHolder holder = new AppListHolder();
		try {
			JSONArray list = new JSONArray(AdPrefs.getString(context, AdPrefs.KEY_CURRENT_AD, "[]"));
			for (int i = 0; i < list.length(); i++) {
				holder.getItems().add(new AdInfo(list.getString(i)));
			}
		} catch (JSONException e) {
			holder.getItems().clear();
		}
		return holder;
	}
}
