/*
 * Starts ad download tasks through the shared AdDownloadManager and turns their events into
 * broadcast intents. startAdTask registers a ContextDownloadListener with the manager, and that
 * listener calls sendAdBroadcast for load, progress and completion events. Each broadcast carries
 * the state flags, percent, save path and package name as extras.
 */
package com.ad.view.builder.util;

import android.content.Context;
import android.content.Intent;

import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.bean.AdInfo;

public class AdBroadcaster {
	public static void startAdTask(final Context context, int adType,
			AdInfo adInfo, String packageName) {
		// A null adInfo starts no task, so no broadcasts follow for it.
		if (adInfo != null) {
			AdDownloadManager manager = AdDownloadManager
					.getInstance(context);
			manager.startDownload(adType, packageName, adInfo,
					new ContextDownloadListener(context));
		}
	}

	/**
	 * 发送广播
	 * 
	 * @param adInfo
	 */
	public static void sendAdBroadcast(final Context context, int adType, boolean loaded,
			boolean progress, boolean complete, boolean completeInstall,
			int percent, String packageName, String savePath, AdInfo adInfo) {
		Intent progressIntent = new Intent(StorageKeys.ACTION_AD_PROGRESS);
		progressIntent.putExtra(StorageKeys.EXTRA_AD_TYPE, adType);
		progressIntent.putExtra(StorageKeys.EXTRA_PERCENT, percent);
		progressIntent.putExtra(StorageKeys.EXTRA_LOADED, loaded);
		progressIntent.putExtra(StorageKeys.EXTRA_PROGRESS_UPDATE, progress);
		progressIntent.putExtra(StorageKeys.EXTRA_COMPLETE, complete);
		progressIntent.putExtra(StorageKeys.EXTRA_COMPLETE_INSTALL, completeInstall);
		progressIntent.putExtra(StorageKeys.EXTRA_SAVE_PATH, savePath);
		progressIntent.putExtra(StorageKeys.EXTRA_PACKAGE_NAME, packageName);
		// The AdInfo itself is attached only when a task both completed and installed; every other
		// event carries just the flags, percent and paths.
		if (complete && completeInstall) {
			progressIntent.putExtra(StorageKeys.EXTRA_AD_INFO, adInfo);
		}
		context.sendBroadcast(progressIntent);
	}
}
