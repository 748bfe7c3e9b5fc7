package com.zd.ys.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zd.ys.activation.ActivationChecker;
import com.zd.ys.model.ReportConfig;
import com.zd.ys.util.AppUtils;
import com.zd.ys.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Offers waiting for their app to be installed: once the system reports the package added, the
 * app is opened, the offer counted as activated and its activation (alog) reported.
 */
public class TaskManager {
	private static TaskManager instance;
	private final Context context;
	private final Map<String, ReportConfig> tasks = new HashMap<String, ReportConfig>();

	private TaskManager(Context context) {
		this.context = context.getApplicationContext();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		this.context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				if (intent.getData() != null) {
					onInstalled(intent.getData().getSchemeSpecificPart());
				}
			}
		}, filter);
	}

	public static synchronized TaskManager getInstance(Context context) {
		if (instance == null) {
			instance = new TaskManager(context);
		}
		return instance;
	}

	public synchronized void addTask(String pkg, ReportConfig config) {
		tasks.put(pkg, config);
	}

	synchronized void onInstalled(String pkg) {
		final ReportConfig config = tasks.remove(pkg);
		if (config == null) {
			return;
		}
		Logger.i("TaskManager", "installed " + pkg);
		ActivationChecker.setActivated(context, pkg);
		AppUtils.launchApp(context, pkg);
		new Thread(new Runnable() {
			public void run() {
				AppUtils.get(config.getAlog());
			}
		}).start();
	}
}
