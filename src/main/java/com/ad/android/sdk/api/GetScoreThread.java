package com.ad.android.sdk.api;

import android.os.Message;

import com.ad.android.sdk.banner.AdConfig;
import com.ad.android.sdk.banner.ApiException;
import com.ad.android.sdk.image.ValueChecker;
import com.ad.android.sdk.model.ScoreResult;
import com.ad.android.sdk.net.AdRequester;
import com.ad.android.sdk.storage.AdPrefs;

/**
 * Asks the score server for this device's points and hands the answer to AdSdk's handler
 * (message 1, or 2 with the error text).
 */
class GetScoreThread extends Thread {

	final AdSdk sdk;
	private final GetScoreCallback callback;

	GetScoreThread(AdSdk sdk, GetScoreCallback callback) {
		this.sdk = sdk;
		this.callback = callback;
	}

	@Override
	public void run() {
		Message msg;
		try {
			if (ValueChecker.isEmpty(AdConfig.wallAdu)) {
				AdConfig.wallAdu = AdPrefs.getWallAdu(sdk.context);
			}
			ScoreResult result = AdRequester.getInstance(sdk.context).searchScore(AdSdkHandler.accountId(),
					AdConfig.wallAdu);
			if (result == null) {
				throw new ApiException("network error");
			}
			msg = sdk.handler.obtainMessage(1, result.getScore(), 0, callback);
		} catch (Exception e) {
			msg = sdk.handler.obtainMessage(2, callback);
			msg.getData().putString("msg", e.getMessage());
		}
		msg.sendToTarget();
	}
}
