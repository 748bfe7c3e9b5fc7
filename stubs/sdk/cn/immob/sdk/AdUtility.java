package cn.immob.sdk;

import android.content.Context;

import cn.immob.sdk.listener.AdUtilityListener;
import standin.Points;

/**
 * Stand-in for the absent Limei (immob) ad SDK: the user's wall score, kept in memory
 * (standin.Points under "limei"). Status 1 answers a query, 2 a reduction.
 */
public class AdUtility {
	static final String VENDOR = "limei";

	public static void getScore(String appKey, Context context, AdUtilityListener listener, String userId) {
		listener.onReceiveScore(1, Points.get(VENDOR));
	}

	public static void reducScore(String appKey, Context context, AdUtilityListener listener, int score, String userId) {
		if (Points.spend(VENDOR, score)) listener.onReceiveScore(2, Points.get(VENDOR));
		else listener.onReceiveScoreFailed(2, "not enough score");
	}
}
