/*
 * Loads the next dialog ad off the main thread. It fills the ad unit id from stored preferences if
 * it is empty, then requests an ad into AdDialogView.pendingAdData. It sets adLoaded by whether
 * the ad's icon is found in the cache.
 */
package com.ad.android.sdk.banner;

import android.content.Context;

import com.ad.android.sdk.image.AdChecker;
import com.ad.android.sdk.image.ValueChecker;
import com.ad.android.sdk.net.AdRequester;
import com.ad.android.sdk.storage.AdPrefs;

class AdLoadThread extends Thread {

	private final Context context;

	AdLoadThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			if (ValueChecker.isEmpty(AdConfig.insertAdu)) {
				AdConfig.insertAdu = AdPrefs.getInsertAdu(context);
			}

			AdRequester adRequester = AdRequester.getInstance(context);
			AdDialogView.pendingAdData = adRequester
					.requestAdList(AdConfig.insertAdu);
			// If the request returns null, reading getIconUrl throws. The exception is printed,
			// and adLoaded keeps its previous value.
			AdDialogView.adLoaded = new AdChecker().findCached(context,
					AdDialogView.pendingAdData.getIconUrl()) != null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
