package com.og.appmob;

import org.json.JSONArray;
import org.json.JSONObject;

/** Loads one page of Wdf's app list (currentPage) into pendingAds; tells its handler 3 (done) or 4 (failed). */
final class ListLoader implements Runnable {
	final Wdf owner;
	private final String url;

	ListLoader(Wdf owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		synchronized (owner.lock) {
			try {
				owner.pendingAds.clear();
				String result = AdNotification.postForm(owner.hostActivity, url, DeviceInfo.params + "page=" + owner.currentPage);
				JSONObject json = new JSONObject(result);
				owner.pendingSlot = json.optInt("total", 0);
				JSONArray list = json.optJSONArray("list");
				for (int i = 0; list != null && i < list.length(); i++) {
					owner.pendingAds.add(new AdInfo(list.getString(i)));
				}
				owner.handler.sendEmptyMessage(3);
			} catch (Exception e) {
				e.printStackTrace();
				owner.handler.sendEmptyMessage(4);
			}
		}
	}
}
