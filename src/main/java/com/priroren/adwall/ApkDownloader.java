package com.priroren.adwall;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

/**
 * One offer's apk: its download (DownloadTask on WallManager's scheduler, progress shown by
 * NotificationUpdater), its installation, and what the download list shows of it.
 */
class ApkDownloader {
	final Context context;
	/** The offer's cms id. */
	String appId;
	/** The offer's activity id. */
	String appName;
	/** The package of the offer's app. */
	String packageName;
	/** The apk's address, which DownloadTask fetches. */
	String version;
	/** The apk's address as DownloadInfo keeps it. */
	String signature;
	/** The status the offer list came with, passed on to the reports. */
	String extraInfo;
	String downloadDir;
	String filePath;
	String notificationTitle;
	/** True once a download has run before (a retry starts over). */
	boolean running = false;
	/** Percent done; 100 once the file is complete. */
	volatile int notificationId = 0;
	/** True once the app is installed. */
	volatile boolean completed = false;
	int totalSize = 0;
	int progress = 0;
	/** The notification's id. */
	int state = 0;
	Drawable icon;
	String apkLabel;
	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pdi;

	ApkDownloader(Context context, String appId, String appName) {
		this.context = context.getApplicationContext();
		this.appId = appId;
		this.appName = appName;
	}

	void startDownloadFor(String cmsId, String activityId, String apkUrl, String packageName, String fileName,
			String iconUrl, String appKey) {
		this.appId = cmsId;
		this.appName = activityId;
		this.version = apkUrl;
		this.signature = apkUrl;
		this.packageName = packageName;
		this.extraInfo = appKey;
		File dir = context.getExternalFilesDir("adwall");
		if (dir == null) {
			dir = context.getDir("adwall", Context.MODE_PRIVATE);
		}
		this.downloadDir = dir.getPath();
		this.filePath = new File(dir, fileName).getPath();
		this.notificationTitle = fileName;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.pdi = PendingIntent.getActivity(context, 0, new Intent(), 0);
		this.notification = new Notification(android.R.drawable.stat_sys_download, fileName, System.currentTimeMillis());
		start();
	}

	/** Downloads the apk again from the start. */
	void startDownload() {
		running = true;
		progress = 0;
		notificationId = 0;
		start();
	}

	private void start() {
		new NotificationUpdater(this).start();
		WallManager.getInstance().postTask(new DownloadTask(this));
	}

	/** Hands the apk to the installer; the package's arrival marks the item completed. */
	void installApk() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				if (intent.getData() == null || !intent.getData().getSchemeSpecificPart().equals(packageName)) {
					return;
				}
				c.unregisterReceiver(this);
				PackageManager pm = c.getPackageManager();
				try {
					ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
					apkLabel = String.valueOf(pm.getApplicationLabel(info));
					icon = pm.getApplicationIcon(info);
				} catch (PackageManager.NameNotFoundException e) {
					apkLabel = packageName;
				}
				completed = true;
			}
		}, filter);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
