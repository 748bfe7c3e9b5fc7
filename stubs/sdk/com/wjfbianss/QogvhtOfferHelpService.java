package com.wjfbianss;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the absent Dianle (wjfbianss) ad SDK: its helper service, which the app subclasses; it does nothing. */
public class QogvhtOfferHelpService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
