package com.draletia.wajin.activity.ad.chaping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.og.appmob.ActivityConfig;
import com.og.appmob.AdDialog;
import com.og.appmob.AppListHolder;
import com.og.appmob.DeviceInfo;
import com.og.appmob.InitThread;
import com.og.appmob.PrefetchThread;

/**
 * 艾盟插屏: the interstitial of the appmob SDK (com.og.appmob). init starts the SDK; show shows the
 * prefetched ads over the activity given to init (AdDialog), or on the SDK's own screen (Wdf) when
 * that activity is gone, and nothing when no ads are ready or the server keeps ads off.
 */
public class AiMengAdFu {
	private static AiMengAdFu instance;

	private Context context;

	public static synchronized AiMengAdFu getInstance() {
		if (instance == null) {
			instance = new AiMengAdFu();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		DeviceInfo.collect(context);
		new InitThread(context).start();
	}

	public void show() {
		if (context == null || !ActivityConfig.adEnabled) {
			return;
		}
		AppListHolder ads = PrefetchThread.readPrefetched(context);
		if (ads.getItems().isEmpty()) {
			return;
		}
		if (context instanceof Activity && !((Activity) context).isFinishing()) {
			AdDialog dialog = new AdDialog(context);
			dialog.setHostActivity((Activity) context);
			dialog.setAds(ads);
			dialog.showAds();
		} else {
			Class screen = ActivityConfig.getAdActivityClass(context);
			if (screen != null) {
				Intent intent = new Intent(context, screen);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("ads", ads);
				context.startActivity(intent);
			}
		}
	}
}
