package com.ad.view.builder.util;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.model.ad.bean.AdInfo;

public class AdDownloadListener {

	/**
	 * Called when the ad is loaded.
	 * 
	 * @param info
	 *            The AdInfo
	 * @param savePath
	 *            The save path.
	 */
	public void onAdLoaded(AdInfo info, String savePath) {

	}

	/**
	 * Called while the download is in progress.
	 * 
	 * @param info
	 *            The AdInfo
	 * @param savePath
	 *            The save path.
	 * @param percent
	 *            The downloaded percentage.
	 */
	public void onProgress(AdInfo info, String savePath, int percent) {

	}

	/**
	 * The completion callback of download task.
	 * 
	 * @param info
	 *            the AdInfo instance.
	 * @param apkPath
	 *            the apk path of AdInfo.
	 * @param completeInstall
	 *            the install flag of the completed task.
	 * @param drawable
	 *            an optional drawable.
	 */
	public void onComplete(AdInfo info, String apkPath, boolean completeInstall,
			Drawable drawable) {

	}
}
