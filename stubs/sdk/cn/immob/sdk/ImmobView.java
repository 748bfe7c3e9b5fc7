package cn.immob.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import standin.OfferWallScreen;

/**
 * Stand-in for the absent Limei (immob) ad SDK: the wall view. It reports the ad as received
 * once a listener is set; display() shows the stand-in wall (standin.OfferWallScreen's views).
 */
public class ImmobView extends LinearLayout {
	private final Activity activity;
	private LMAdListener listener;
	private boolean shown;

	public ImmobView(Activity activity, String adUnitId, AdType type) {
		super(activity);
		this.activity = activity;
	}

	public void setAdListener(LMAdListener l) {
		listener = l;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onAdReceived(ImmobView.this);
			}
		});
	}

	public void display() {
		if (shown) return;
		shown = true;
		OfferWallScreen.fill(this, activity, AdUtility.VENDOR);
		if (listener != null) listener.onPresentScreen(this);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void destroy() {
		if (shown && listener != null) listener.onDismissScreen(this);
		listener = null;
	}
}
