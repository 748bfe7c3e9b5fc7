/*
 * Forwards AdDownloadListener callbacks to AdBroadcaster.sendAdBroadcast, using the Context given
 * at construction. Each callback maps to one flag combination: loaded, progress with its percent,
 * or complete with the percent fixed at 100 and the install flag passed through. The ad id goes
 * out as the ad type extra, and the ad's own package name as the package extra.
 */
package com.ad.view.builder.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ad.view.builder.model.ad.bean.AdInfo;

final class ContextDownloadListener extends AdDownloadListener {

	final Context mContext;

	ContextDownloadListener(Context context) {
		mContext = context;
	}

	@Override
	public void onAdLoaded(AdInfo adInfo, String packageName) {
		super.onAdLoaded(adInfo, packageName);
		// The callback's second argument goes into the save-path slot, and the percent is 0.
		AdBroadcaster.sendAdBroadcast(mContext, adInfo.getAdId(), true, false,
				false, false, 0, adInfo.getPackageName(), packageName, adInfo);
	}

	@Override
	public void onProgress(AdInfo adInfo, String savePath, int progress) {
		super.onProgress(adInfo, savePath, progress);
		AdBroadcaster.sendAdBroadcast(mContext, adInfo.getAdId(), false, true,
				false, false, progress, adInfo.getPackageName(), savePath,
				adInfo);

	}

	@Override
	public void onComplete(AdInfo adInfo, String packageName,
			boolean completeInstall, Drawable pDrawable) {
		// The drawable is not forwarded; receivers get the AdInfo only when completeInstall is
		// true.
		AdBroadcaster.sendAdBroadcast(mContext, adInfo.getAdId(), false, false, true,
				completeInstall, 100, adInfo.getPackageName(), packageName,
				adInfo);
	}
}
