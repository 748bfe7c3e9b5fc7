package com.draletia.wajin.activity.ad.chaping;

import android.content.Context;

import com.belrorex.cping.YcCpManager;

/**
 * YiChu (YC) interstitial ads: init keeps the screen that shows them and sets the app id, show() shows one.
 */
public class YiChuAdFu {
	private static YiChuAdFu instance;
	private Context context;

	public static synchronized YiChuAdFu getInstance() {
		if (instance == null) {
			instance = new YiChuAdFu();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		YcCpManager.getInstance().setYId(context, "YOUR_YC_APP_ID");
		YcCpManager.getInstance().setChlId(context, "0");
	}

	public void show() {
		if (context != null) {
			YcCpManager.getInstance().showCp(context);
		}
	}
}
