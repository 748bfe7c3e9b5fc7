package com.draletia.wajin.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;

import com.draletia.wajin.R;

import java.util.TimerTask;

/**
 * 每秒把更新包的下载进度写进通知栏。
 */
class DownloadProgressTask extends TimerTask {
	static final int NOTIFICATION_ID = 1;
	private final Notification notification;
	private final FileDownloader downloader;
	private final Context context;
	private final NotificationManager notificationManager;
	private final Handler handler;

	DownloadProgressTask(Notification notification, FileDownloader downloader, Context context,
			NotificationManager notificationManager, Handler handler) {
		this.notification = notification;
		this.downloader = downloader;
		this.context = context;
		this.notificationManager = notificationManager;
		this.handler = handler;
	}

	@Override
	public void run() {
		final int total = downloader.getTotalLength();
		final int done = downloader.getDownloadedBytes();
		final int percent = total > 0 ? (int) (done * 100L / total) : 0;
		handler.post(new Runnable() {
			@Override
			public void run() {
				notification.contentView.setProgressBar(R.id.update_download_progress, 100, percent, false);
				notification.contentView.setTextViewText(R.id.update_progress_text, percent + "%");
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
		});
	}
}
