package com.draletia;

import android.content.Context;
import android.content.Intent;

import com.draletia.cache.DownloadTaskManager;
import com.draletia.service.draletiaService;
import com.draletia.sync.SyncScheduler;

/**
 * Stops what OfferWallSdk set going, when the app closes.
 */
public class DraletiaSdk {
	public static synchronized void stop(Context context) {
		synchronized (OfferWallSdk.class) {
			if (!OfferWallSdk.started) {
				return;
			}
			SyncScheduler.getInstance().stop();
			DownloadTaskManager.getInstance().pauseAllDownloading(context);
			DownloadTaskManager.getInstance().unregisterLibraryListener();
			context.getApplicationContext().stopService(new Intent(context.getApplicationContext(), draletiaService.class));
			OfferWallSdk.started = false;
		}
	}
}
