package cn.immob.sdk;

/** Stand-in for the absent Limei (immob) ad SDK: what an ImmobView reports. */
public interface LMAdListener {
	void onAdReceived(ImmobView view);

	void onFailedToReceiveAd(ImmobView view, int status);

	void onPresentScreen(ImmobView view);

	void onDismissScreen(ImmobView view);

	void onLeaveApplication(ImmobView view);
}
