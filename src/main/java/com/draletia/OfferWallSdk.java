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
 * stored balance, the download tasks and the reward sync). The listener hears, on the main thread, each
 * reward that the SDK's balance gains (an activation's or one the sync found) once, and the activation
 * statuses.
 */
public class OfferWallSdk {
	static boolean started = false;
	static ResultListener listener;
	/** The balance whose rewards were handed on. */
	static long notified;
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final ProgressListener BALANCE = new ProgressListener() {
		@Override
		public void onProgress(long balance) {
			final long reward;
			synchronized (OfferWallSdk.class) {
				reward = balance - notified;
				notified = balance;
			}
			if (reward > 0) {
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.notifyBalance(reward);
						}
					}
				});
			}
		}
	};
	/** Activations: the reward is added to the balance, which BALANCE hands on; statuses go to the listener. */
	private static final ResultListener ACTIVATION = new ResultListener() {
		@Override
		public void notifyBalance(long balance) {
		}

		@Override
		public void notifyStatus(int flag, String position) {
			if (listener != null) {
				listener.notifyStatus(flag, position);
			}
		}
	};

	public static void setListener(ResultListener resultListener) {
		listener = resultListener;
		DownloadTaskManager.getInstance().setResultListener(ACTIVATION);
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
		notified = BalanceStore.getInstance().getBalance(app);
		DownloadTaskManager manager = DownloadTaskManager.getInstance();
		manager.setDownloadDirectory(app);
		manager.registerLibraryListener();
		manager.initialize(app);
		SyncScheduler.getInstance().running = false;
		SyncScheduler.getInstance().start(app);
		started = true;
	}
}
