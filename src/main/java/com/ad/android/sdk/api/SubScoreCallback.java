package com.ad.android.sdk.api;

/**
 * Answer of AdSdk.subScore, on the main thread.
 */
public interface SubScoreCallback {
	/** The points left after the reduction. */
	void onSubScore(int score);

	void onSubScoreFailed(String message);
}
