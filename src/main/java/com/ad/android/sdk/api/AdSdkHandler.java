package com.ad.android.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.android.sdk.banner.AdConfig;

/**
 * Brings the score threads' answers to the main thread: 1 points, 2 points failed, 3 reduced,
 * 4 reduction failed. Each pending callback is answered once and then dropped from AdSdk's list.
 */
class AdSdkHandler extends Handler {

	final AdSdk sdk;

	AdSdkHandler(AdSdk sdk) {
		super(Looper.getMainLooper());
		this.sdk = sdk;
	}

	/** The account as the score calls take it: its number, 0 when it isn't one. */
	static int accountId() {
		try {
			return Integer.parseInt(AdConfig.account.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		Object callback = msg.obj;
		String error = msg.getData().getString("msg");
		switch (msg.what) {
		case 1:
			if (sdk.mGetScoreList.remove(callback)) {
				((GetScoreCallback) callback).onGetScore(msg.arg1);
			}
			break;
		case 2:
			if (sdk.mGetScoreList.remove(callback)) {
				((GetScoreCallback) callback).onGetScoreFailed(error);
			}
			break;
		case 3:
			if (sdk.mSubScoreList.remove(callback)) {
				((SubScoreCallback) callback).onSubScore(msg.arg1);
			}
			break;
		case 4:
			if (sdk.mSubScoreList.remove(callback)) {
				((SubScoreCallback) callback).onSubScoreFailed(error);
			}
			break;
		default:
			break;
		}
	}
}
