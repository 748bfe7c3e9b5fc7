package cn.immob.sdk.listener;

/** Stand-in for the absent Limei (immob) ad SDK: answers to score calls (status 1 query, 2 reduce). */
public interface AdUtilityListener {
	void onReceiveScore(int status, int score);

	void onReceiveScoreFailed(int status, String msg);
}
