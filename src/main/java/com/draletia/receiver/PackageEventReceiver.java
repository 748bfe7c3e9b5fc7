package com.draletia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draletia.cache.DownloadTaskManager;

/**
 * Tells the task manager of installed and removed packages (an install leads to the offer's
 * activation) and of finished downloads.
 */
public class PackageEventReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		DownloadTaskManager manager = DownloadTaskManager.getInstance();
		if ("com.draletia.DOWNLOAD_COMPLETED".equals(action)) {
			manager.onStateChanged(context, intent.getStringExtra("url"));
			return;
		}
		String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			manager.onInstalled(context, packageName);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
			manager.markTaskState(context, packageName);
		}
	}
}
