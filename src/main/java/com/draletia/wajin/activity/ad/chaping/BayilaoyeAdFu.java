package com.draletia.wajin.activity.ad.chaping;

import android.content.Context;

import com.ad.cover.view.CoverView;

/**
 * Interstitial of the com.ad.cover SDK: MainActivity initialises it, the sign-in job and the
 * browse-to-earn screen show it.
 */
public class BayilaoyeAdFu {

	private static BayilaoyeAdFu instance;

	private final String appKey = "YOUR_BAYILAOYE_APP_KEY";

	private BayilaoyeAdFu() {
	}

	public static synchronized BayilaoyeAdFu getInstance() {
		if (instance == null) {
			instance = new BayilaoyeAdFu();
		}
		return instance;
	}

	public void init(Context context) {
		CoverView.init(context, appKey);
	}

	/** Shows the cover once init has made the SDK ready; before that nothing happens. */
	public void show() {
		if (CoverView.isReady()) {
			CoverView.showCover();
		}
	}
}
