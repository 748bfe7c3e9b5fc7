/*
 * Routes reply codes from the ad request to Rview: 401 carries the app list to show, 402 clears
 * the views and 403 calls onLoadFailed.
 */
package com.ad.recommend.view;

import android.os.Handler;
import android.os.Message;

import com.ad.view.builder.model.ad.bean.AppWallAdInfo;

import java.util.List;

class RviewHandler extends Handler {
	final Rview owner;

	RviewHandler(Rview owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 401:
			// Unchecked cast: for code 401 the sender must put a List of AppWallAdInfo in obj.
			List<AppWallAdInfo> infoList = (List<AppWallAdInfo>) msg.obj;
			owner.showAppList(infoList);
			break;
		case 402:
			owner.clearViews();
			break;
		case 403:
			owner.onLoadFailed();
			break;
		}

	}
}
