package com.ad.android.sdk.api;

import android.os.Message;

import com.ad.android.sdk.banner.AdConfig;
import com.ad.android.sdk.banner.ApiException;
import com.ad.android.sdk.image.ValueChecker;
import com.ad.android.sdk.net.AdRequester;
import com.ad.android.sdk.storage.AdPrefs;

/**
 * Has the score server take points off this device and hands the answer to AdSdk's handler
 * (message 3 with the points left, or 4 with the error text).
 */
class SubScoreThread extends Thread {

	final AdSdk sdk;
	private final int score;
	private final SubScoreCallback callback;

	SubScoreThread(AdSdk sdk, int score, SubScoreCallback callback) {
		this.sdk = sdk;
		this.score = score;
		this.callback = callback;
	}

	@Override
	public void run() {
		Message msg;
		try {
			if (ValueChecker.isEmpty(AdConfig.wallAdu)) {
				AdConfig.wallAdu = AdPrefs.getWallAdu(sdk.context);
			}
			int left = AdRequester.getInstance(sdk.context).reduceScore(AdSdkHandler.accountId(), score,
					AdConfig.wallAdu);
			msg = sdk.handler.obtainMessage(3, left, 0, callback);
		} catch (Exception e) {
			msg = sdk.handler.obtainMessage(4, callback);
			msg.getData().putString("msg", e.getMessage());
		}
		msg.sendToTarget();
	}
}
