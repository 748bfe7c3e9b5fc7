/*
 * Routes a click on an app entry by its action code: 9 shares the app's title and download link as
 * plain text, 10 opens the owner's popup, and any other code goes to the owner's handleAction with
 * the item.
 */
package com.og.appmob;

import android.content.Intent;
import android.view.View;

final  class  ActionClickListener2 implements View.OnClickListener {

	final  AppDetailDialog2 feed;
	private AdInfo item;
	private int action;

	public ActionClickListener2(AppDetailDialog2 feed, AdInfo item, int action) {
		this.feed = feed;
		this.item = item;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		if (this.action == 9) {
			String appName = item.getTitle();
			String appUrl = item.getFileUrl();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "HI,我刚下载安装了" + appName + ",感觉不错,特意给你推荐!下载地址:" + appUrl);
			// The chooser lets the user pick the receiving app on every share instead of reusing a
			// default.
			feed.activity.startActivity(Intent.createChooser(intent, "选择分享"));
		} else if (this.action == 10) {
			feed.showPopup(view);
		} else {
			feed.handleAction(item, action);
		}
	}
}
