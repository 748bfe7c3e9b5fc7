package com.ad.android.sdk.banner;

import android.content.Context;

/**
 * The detail page's download start: records the task and has it downloaded.
 */
public final class DownloadReporter {

	private DownloadReporter() {
	}

	public static void reportDownloadStart(Context context, String packageName, String url, String md5, String cpaKey) {
		ApkDownloader.download(context, packageName, url, md5, cpaKey);
	}
}
