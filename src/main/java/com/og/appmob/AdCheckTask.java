package com.og.appmob;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/** The "startOS" alarm: shows the prefetched ads on the SDK's screen outside the app (Wdf, "outspotflag"). */
final class AdCheckTask extends AsyncTask<Void, Void, AppListHolder> {
	private final Context context;

	AdCheckTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	protected final AppListHolder doInBackground(Void... args) {
		return PrefetchThread.readPrefetched(context);
	}

	@Override
	protected final void onPostExecute(AppListHolder ads) {
		Class screen = ActivityConfig.getAdActivityClass(context);
		if (screen == null || ads.getItems().isEmpty()) {
			return;
		}
		Intent intent = new Intent(context, screen);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("ads", ads);
		intent.putExtra("outspotflag", true);
		context.startActivity(intent);
		new PrefetchThread(context).start();
	}
}
