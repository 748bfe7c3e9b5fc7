package com.draletia.wajin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 有新版本（非强制）：提示用户下载更新包。
 */
class UpdatePrompt implements Runnable {
	private final Context context;
	private final String message;

	UpdatePrompt(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(message)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ApkUpdater.startDownload(context);
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
