/*
 * Handles clicks for a given app and action code: it shares a recommendation text with the app's
 * title and download URL through a chooser, opens the panel's window at the clicked view, or
 * passes the app and code on to the panel's openAd.
 */
package com.og.appmob;

import android.content.Intent;
import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	 final Wdf panel;
	 private AdInfo app;
	 private int action;

	public ActionClickListener(Wdf panel, AdInfo app, int mode) {
		 this.panel = panel;
		 this.app = app;
		 this.action = mode;
	 }

	@Override
	public final void onClick(View view) {
		 // Only codes 9 and 10 are handled here; any other code, such as the 3 that list rows use,
		 // goes unchanged to openAd.
		 if (action == 9) {
			 String title = this.app.getTitle();
			 String url = this.app.getFileUrl();
			 Intent intent = new Intent(Intent.ACTION_SEND);
			 intent.setType("text/plain");
			 String content = "HI,我刚下载安装了" + title + ",感觉不错,特意给你推荐!下载地址:" + url;
			 intent.putExtra(Intent.EXTRA_TEXT, content);
			 this.panel.hostActivity.startActivity(Intent.createChooser(intent, "选择分享"));
		 } else if (action == 10) {
			 this.panel.showWindow(view);
		 } else {
			 this.panel.openAd(this.app, this.action);
		 }
	 }
}
