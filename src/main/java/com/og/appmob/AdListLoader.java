package com.og.appmob;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads one page of AppDetailDialog's app list into filteredItems; tells its handler 3 (done) or 4 (failed). */
final class AdListLoader implements Runnable {
	final AppDetailDialog dialog;
	private final String url;

	AdListLoader(AppDetailDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public final void run() {
		synchronized (dialog.lock) {
			try {
				dialog.filteredItems.clear();
				String result = AdNotification.postForm(dialog.activity, url, DeviceInfo.params + "page=" + dialog.page);
				JSONArray list = new JSONObject(result).optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					dialog.filteredItems.add(new AdInfo(list.getString(i)));
				}
				dialog.handler.sendEmptyMessage(3);
			} catch (Exception e) {
				e.printStackTrace();
				dialog.handler.sendEmptyMessage(4);
			}
		}
	}
}
