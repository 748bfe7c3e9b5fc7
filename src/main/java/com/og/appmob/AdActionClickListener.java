package com.og.appmob;

import android.content.Intent;
import android.view.View;

/** AppDetailDialog's buttons: 3 shares the app, the others open it when installed or report the click and download it. */
final class AdActionClickListener implements View.OnClickListener {
	final AppDetailDialog dialog;
	private final AdInfo app;
	private final int action;

	AdActionClickListener(AppDetailDialog dialog, AdInfo app, int action) {
		this.dialog = dialog;
		this.app = app;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		if (action == 3) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "HI,我刚下载安装了" + app.getTitle() + ",感觉不错,特意给你推荐!下载地址:" + app.getFileUrl());
			dialog.activity.startActivity(Intent.createChooser(intent, "选择分享"));
		} else if (AppConfig.apps.contains(app.getPkg())) {
			AdNotification.launchApp(dialog.activity, app.getPkg());
		} else {
			PreferenceStore.savePreference(dialog.activity, app.getPkg(), app.getRawJson());
			new ReportTask(dialog.activity).execute(AppConfig.clickUrl, "ps=" + app.getToken() + "&");
			dialog.download(app);
		}
	}
}
