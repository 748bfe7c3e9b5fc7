package com.og.appmob;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/** Posts one report to the server: execute(url, form), the form ending in '&'; the device fields follow it. */
final class ReportTask extends AsyncTask<String, Void, String> {
	private final Context context;

	ReportTask(Context context) {
		this.context = context.getApplicationContext();
	}

	ReportTask(Context context, byte unused) {
		this(context);
	}

	@Override
	protected final String doInBackground(String... args) {
		if (DeviceInfo.instance == null) {
			DeviceInfo.collect(context);
		}
		try {
			return AdNotification.postForm(context, args[0], (args[1] == null ? "" : args[1]) + DeviceInfo.params);
		} catch (Exception e) {
			Log.e("appmob", "report to " + args[0] + " failed: " + e);
			return null;
		}
	}
}
