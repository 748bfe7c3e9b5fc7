/*
 * Routes an ad click according to the IntentData type. Outside an Activity, it starts whatever
 * intent AppUtil.createIntent builds. Inside one, it either opens the ad URL with ACTION_VIEW,
 * opens PA with the IntentData as an extra, or starts a download through AdDownloadManager with a
 * listener whose callbacks do nothing. A null IntentData or any other type does nothing.
 */
package com.ad.view.builder.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ad.view.builder.activity.PA;
import com.ad.view.builder.model.IntentData;
import com.ad.view.builder.text.StringConstants;

public class AdNavigator {
	private static final String TAG = AdNavigator.class.getSimpleName();
	public static final String EXTRA_INTENT_DATA = StringConstants.INTENT_DATA_KEY;;
	public static final String ACTION_OPEN_WEB = StringConstants.OPEN_WEB_TYPE;
	public static final String ACTION_OPEN_ACTIVITY = StringConstants.OPEN_ACTIVITY_TYPE;// 打开普通的activity
	public static final String ACTION_DOWNLOAD = StringConstants.DOWNLOAD_TYPE;// 下载广告
	public static final String ACTION_CUSTOM = StringConstants.CUSTOM_TYPE;
	public static final String ACTION_START_DOWNLOAD = StringConstants.START_DOWNLOAD_TYPE;// 开始下载

	/**
	 * jump click logic.
	 * 
	 * @param context
	 *            the {@link Context}
	 * @param adId
	 *            click ad id
	 * @param intentData
	 *            {@link IntentData}
	 */
	public static void dispatchClick(Context context, int adId,
			IntentData intentData) {
		if (intentData != null) {
			// Non-Activity contexts skip the type dispatch below entirely.
			if (!(context instanceof Activity)) {
				context.startActivity(AppUtil.createIntent(context, intentData));
			} else {
				String type = intentData.getType();
				intentData.getAppDir();
				intentData.getAdInfo();
				// getType must not return null here, because equals is called on it.
				if (type.equals(ACTION_OPEN_WEB)) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(intentData.getAdInfo().getUrl()));
					context.startActivity(intent);
				} else if (type.equals(ACTION_OPEN_ACTIVITY)) {
					Intent intent = new Intent(context, PA.class);
					intent.putExtra(EXTRA_INTENT_DATA, intentData);
					context.startActivity(intent);
				} else if (type.equals(ACTION_DOWNLOAD)) {
					// The base URL fills the package-name half of the download key, so clicks with
					// the same base URL and ad URL share one task.
					String baseUrl = intentData.getBaseUrl();
					AdDownloadManager dm = AdDownloadManager
							.getInstance(context);
					dm.startDownload(adId, baseUrl, intentData.getAdInfo(),
							new AdDownloadListener());
				}
			}
		}
	}
}
