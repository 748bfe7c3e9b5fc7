/*
 * Relays messages sent to this handler, which RLA gives to ResultDispatcher.requestAds, to RLA's
 * list methods. The handler is created while RLA is built, so these calls run on the activity's
 * main thread.
 */
package com.ad.recommend;

import android.os.Handler;
import android.os.Message;

import com.ad.view.builder.model.ad.bean.AppWallAdInfo;

import java.util.List;

class ListHandler extends Handler {
	
	final RLA activity ;

	ListHandler(RLA activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// msg.what picks the method and msg.obj is cast to the ad list. For showItems and
		// appendItems, arg1 is the more-pages flag. Any other code is dropped.
		switch (msg.what) {
		case 4098: {
			activity.showLoadFailed((List<AppWallAdInfo>) msg.obj);
			break;
		}
		case 4097: {
			activity.showItems((List<AppWallAdInfo>) msg.obj, msg.arg1);
			break;
		}
		case 4101: {
			activity.onNoData((List<AppWallAdInfo>) msg.obj);
			break;
		}
		case 4099: {
			activity.appendItems((List<AppWallAdInfo>) msg.obj, msg.arg1);
			break;
		}
		case 4100: {
			activity.finishLoadMore((List<AppWallAdInfo>) msg.obj);
			break;
		}
		default:
			break;
		}
	}
}
