package com.ad.android.sdk.api;

/**
 * Answer of AdSdk.getScore, on the main thread.
 */
public interface GetScoreCallback {
	/** The points this device holds on the wall. */
	void onGetScore(int score);

	void onGetScoreFailed(String message);
}
