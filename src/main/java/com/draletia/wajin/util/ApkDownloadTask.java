package com.draletia.wajin.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Timer;

/**
 * 下载更新包，完成后打开安装界面。
 */
class ApkDownloadTask implements Runnable {
	private final FileDownloader downloader;
	private final URL url;
	private final File file;
	private final Notification notification;
	private final Context context;
	private final NotificationManager notificationManager;
	private final Handler handler;
	private final Timer timer;

	ApkDownloadTask(FileDownloader downloader, URL url, File file, Notification notification, Context context,
			NotificationManager notificationManager, Handler handler, Timer timer) {
		this.downloader = downloader;
		this.url = url;
		this.file = file;
		this.notification = notification;
		this.context = context;
		this.notificationManager = notificationManager;
		this.handler = handler;
		this.timer = timer;
	}

	@Override
	public void run() {
		boolean ok;
		try {
			downloader.download(url, file);
			ok = true;
		} catch (IOException e) {
			e.printStackTrace();
			ok = false;
		}
		timer.cancel();
		final boolean success = ok;
		handler.post(new Runnable() {
			@Override
			public void run() {
				ApkUpdater.downloading = false;
				if (ApkUpdater.progressDialog != null) {
					ApkUpdater.progressDialog.dismiss();
					ApkUpdater.progressDialog = null;
				}
				notificationManager.cancel(DownloadProgressTask.NOTIFICATION_ID);
				if (success) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					context.startActivity(intent);
				} else {
					Toast.makeText(context, "更新包下载失败，请稍候再试", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
