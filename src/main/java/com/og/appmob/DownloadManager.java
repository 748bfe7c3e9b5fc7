/*
 * Starts, resumes or skips APK downloads keyed by package name and posts one shared status
 * notification. startDownload launches an installed package, opens an APK already on disk, or uses
 * the static downloadTasks map to resume a paused DownloadTask, refuse a duplicate, or start a new
 * one wired to this manager's DownloadHandler. showCompleted rewrites the notification so a tap
 * leads to installation.
 */
package com.og.appmob;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;

public final class DownloadManager {

	Context context;
	Context appContext;
	String saveDir;
	NotificationManager notificationManager;
	Notification notification;
	/**
	 * One ID for all of this manager's notifications, so each notify replaces the last.
	 */
	int notificationId = 8888;
	private String title;
	private String fileName;
	private String url;
	private boolean useExternalStorage;
	private File file;
	private Handler handler;
	private String packageName;
	/**
	 * Shared across managers; maps each package name to its DownloadTask.
	 */
	public static HashMap downloadTasks = new HashMap();

	public DownloadManager(Context context) {
		useExternalStorage = true;
		handler = new DownloadHandler(this);
		this.context = context;
		appContext = context.getApplicationContext();
		try {
			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			PendingIntent pendingIntent = PendingIntent.getActivity(
					appContext, 0, new Intent(appContext, RemoteViews.class), 0);
			// title is still null here, since only startDownload assigns it.
			notification.setLatestEventInfo(appContext, title, "下载中" + 0 + "%",
					pendingIntent);
			notification.flags = 16;
			notificationManager = (NotificationManager) appContext
					.getSystemService("notification");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Divides in long arithmetic, so progress * 100 cannot overflow int, and truncates: 1 of 3
	 * gives 33 and 50 of 200 gives 25; a non-positive divisor gives 0.
	 */
	public static int computePercent(int progress, int sizeDownloaded) {
		int i = 0;
		if (sizeDownloaded > 0)
			i = Math.round(progress * 100L / sizeDownloaded);
		return i;
	}

	/**
	 * s, s1 and s2 are the APK path, title and package name, as the extras show. With a main
	 * activity class configured, a tap sends them as a ShowInstallReceiver broadcast; otherwise a
	 * tap opens the file with the APK MIME type.
	 */
	public final void showCompleted(String s, String s1, String s2) {
		if (ActivityConfig.getMainActivityClass(appContext) != null) {
			Intent intent = new Intent(appContext, ActivityConfig.getMainActivityClass(appContext));
			intent.setAction("ShowInstallReceiver");
			intent.putExtra("pathUrl", s);
			intent.putExtra("packagetitle", s1);
			intent.putExtra("packagename", s2);
			notification.flags = 2;
			notification.icon = android.R.drawable.stat_sys_download_done;
			PendingIntent pendingintent1 = PendingIntent.getBroadcast(appContext, notificationId, intent, 0x8000000);
			notification.setLatestEventInfo(appContext, s1, s1 + "下载已完成\t点击安装", pendingintent1);
		} else {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setFlags(0x10000000);
			// Here the flags change only when wifi-only mode is off; otherwise they keep their
			// earlier value.
			if (!AppConfig.getInstance().isWifiOnly(context)) {
				notification.flags = 2;
			}
			intent.setDataAndType(Uri.parse((new StringBuffer()).append("file://").append(s).toString()),
					"application/vnd.android.package-archive");
			notification.icon = android.R.drawable.stat_sys_download_done;
			PendingIntent pendingintent = PendingIntent.getActivity(appContext, notificationId, intent, 0x8000000);
			notification.setLatestEventInfo(appContext, s1, (new StringBuilder()).append(s1).append("下载已完成\t点击安装").toString(), pendingintent);
		}
		notificationManager.notify(notificationId, notification);
	}

	public final void startDownload(String packagename, String title,
									String url) {
		packageName = packagename;
		this.title = title;
		this.url = url;
		if (!AdNotification.isPackageInstalled(appContext, packagename)) {
			int i = this.url.lastIndexOf("/");
			fileName = this.url.substring(i + 1);
			useExternalStorage = Environment.getExternalStorageState().equals(
					"mounted");
			if (useExternalStorage)
				saveDir = (new StringBuilder())
						.append(Environment.getExternalStorageDirectory()
								.getAbsolutePath()).append("/download/amis/")
						.toString();
			else
				saveDir = (new StringBuilder()).append(
						appContext.getCacheDir().getPath()).append("/")
						.toString();
			String s3 = (new StringBuilder()).append(saveDir).append(fileName)
					.toString();
			// Only when no task is registered is an existing file taken as a finished download,
			// recorded and opened in the installer.
			if (!downloadTasks.containsKey(packagename)) {
				file = new File(s3);
				if (file.exists()) {
					AdNotification.recordDownloadOk(packagename, context);
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setDataAndType(
							Uri.parse((new StringBuilder())
									.append("file://")
									.append(file.getAbsolutePath()).toString()),
							"application/vnd.android.package-archive");
					intent.addFlags(0x10000000);
					appContext.startActivity(intent);
					return;
				}
			}
			// A registered task that is not paused counts as in progress, so only a toast appears;
			// a paused one is resumed.
			if (downloadTasks.containsKey(packagename)
					&& ((DownloadTask) downloadTasks.get(packagename)).getStatus() != DownloadStatus.DOWNLOAD_STATUS_PAUSED) {
				Toast.makeText(appContext, "正在下载中...", Toast.LENGTH_SHORT).show();
			} else if (downloadTasks.containsKey(packagename)
					&& ((DownloadTask) downloadTasks.get(packagename)).getStatus() == DownloadStatus.DOWNLOAD_STATUS_PAUSED) {
				try {
					DownloadTask downloadTask = (DownloadTask) downloadTasks
							.get(this.packageName);
					if (downloadTask != null) {
						downloadTask.resume();
					}
					Toast.makeText(appContext, "开始下载,请稍候...", Toast.LENGTH_SHORT).show();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			} else {
				// The task is prepared, DownloadTask.init runs and the task starts before it is
				// registered; the int argument is 1 for external storage, else 0.
				DownloadTask downloadTask = new DownloadTask(appContext, this.url,
						saveDir, packagename, fileName, handler,
						useExternalStorage ? 1 : 0, title);
				downloadTask.prepare();
				DownloadTask.init(appContext);
				downloadTask.start();
				downloadTasks.put(packagename, downloadTask);
				Toast.makeText(appContext, "开始下载,请稍候...", Toast.LENGTH_SHORT).show();
			}
		} else {
			PackageManager packagemanager = appContext.getPackageManager();
			new Intent();
			appContext.startActivity(packagemanager
					.getLaunchIntentForPackage(packagename));
		}
	}
}
