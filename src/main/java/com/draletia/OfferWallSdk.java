package com.draletia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.draletia.cache.DownloadTaskManager;
import com.draletia.cache.ProgressListener;
import com.draletia.callback.ResultListener;
import com.draletia.service.draletiaService;
import com.draletia.storage.BalanceStore;
import com.draletia.sync.SyncScheduler;
import com.draletia.web.draletiaWebAcitivity;

/**
 * The offer wall's entry point. The first openWebPage sets the SDK going (its broadcast service, the
 * stored balance, the download tasks and the reward sync); the listener hears activations and, on the
 * main thread, each new balance.
 */
public class OfferWallSdk {
	static boolean started = false;
	static ResultListener listener;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final ProgressListener BALANCE = new ProgressListener() {
		@Override
		public void onProgress(final long balance) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.notifyBalance(balance);
					}
				}
			});
		}
	};

	public static void setListener(ResultListener resultListener) {
		listener = resultListener;
		DownloadTaskManager.getInstance().setResultListener(resultListener);
		DownloadTaskManager.getInstance().addProgressListener(BALANCE);
	}

	public static void openWebPage(Context context) {
		start(context.getApplicationContext());
		Intent intent = new Intent(context, draletiaWebAcitivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	static synchronized void start(Context app) {
		if (started) {
			return;
		}
		app.startService(new Intent(app, draletiaService.class));
		BalanceStore.getInstance().loadProperties(app);
		DownloadTaskManager manager = DownloadTaskManager.getInstance();
		manager.setDownloadDirectory(app);
		manager.registerLibraryListener();
		manager.initialize(app);
		SyncScheduler.getInstance().running = false;
		SyncScheduler.getInstance().start(app);
		started = true;
	}
}
