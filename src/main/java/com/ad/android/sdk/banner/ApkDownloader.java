package com.ad.android.sdk.banner;

import android.content.Context;
import android.content.Intent;

import com.ad.android.sdk.api.AdDownloadService;
import com.ad.android.sdk.model.DownloadTask;
import com.ad.android.sdk.storage.DownloadDao;

/**
 * Queues an offer's APK: the task is saved as "downloading" and AdDownloadService fetches it.
 */
public final class ApkDownloader {

	private ApkDownloader() {
	}

	public static void download(Context context, String packageName, String url, String md5, String cpaKey) {
		DownloadTask task = new DownloadTask(packageName, url, md5, "downloading", 0);
		task.setCpaKey(cpaKey);
		DownloadDao.getInstance(context).save(task);
		context.startService(new Intent(context, AdDownloadService.class));
	}
}
