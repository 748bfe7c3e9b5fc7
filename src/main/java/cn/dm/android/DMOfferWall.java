package cn.dm.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.dm.android.data.DataManager;
import cn.dm.android.data.net.ApiConfig;
import cn.dm.android.ui.DMOfferWallActivity;

/**
 * The offer wall's entry point: init with the publisher and user id, then showOfferWall opens the wall screen.
 */
public class DMOfferWall {
	private static DMOfferWall instance;

	public static synchronized DMOfferWall getInstance(Context context) {
		if (instance == null) {
			instance = new DMOfferWall();
		}
		return instance;
	}

	public static void init(Context context, String publisherId, String userId) {
		ApiConfig.setPublisherId(context, publisherId);
		DataManager.getInstance(context).setUserId(userId);
	}

	public void showOfferWall(Context context) {
		Intent intent = new Intent(context, DMOfferWallActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
