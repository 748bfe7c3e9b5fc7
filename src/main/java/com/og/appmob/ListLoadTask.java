/*
 * Fetches one page of the list on a background thread. It clears loadedItems, posts the device
 * parameters plus the page number, parses the JSON reply into AdInfo objects, and signals the UI
 * handler with 3 on success or 4 on any exception.
 */
package com.og.appmob;

import org.json.JSONArray;
import org.json.JSONObject;

final class ListLoadTask implements Runnable {

	final AppDetailDialog2 feed;
	private int resultWhat;
	private String url;
	
	
	public ListLoadTask(AppDetailDialog2 appListDialog2, String url) {
		this.feed = appListDialog2;
		this.resultWhat = 3;
		this.url = url;
	}

	
	@Override
	public final void run() {
		// The lock keeps two load threads from filling loadedItems at the same time.
		synchronized (feed.lock) {
			try {
				feed.loadedItems.clear();

				StringBuilder sb = new StringBuilder();
				sb.append(DeviceInfo.params.toString());
				sb.append("page=" + feed.page);

				String result = AdNotification.postForm(feed.activity, url, sb.toString());

				String fullUrl = url+"?"+sb.toString();

				AdNotification.initialize();

				
				AdNotification.initialize();
				
				JSONObject jsonObject = new JSONObject(result);		
				
				// A missing total counts as 0; a non-numeric one throws and lands in the failure
				// path.
				feed.pageCount = Integer.parseInt(jsonObject.optString("total", "0"));
				if (jsonObject.has("list")) {	
					JSONArray jsonArray = jsonObject.getJSONArray("list");				
					for (int i = 0; i < jsonArray.length(); i++) {						
						AdInfo appInfo = new AdInfo(jsonArray.getString(i));						
						feed.loadedItems.add(appInfo);					
					}		
				}
				// The handler, not this thread, merges loadedItems into items, because views may
				// only change on the UI thread.
				feed.uiHandler.sendEmptyMessage(resultWhat);
			} catch (Exception e) {
				e.printStackTrace();				
				feed.uiHandler.sendEmptyMessage(4);
			}

		}
	}
}
