package com.og.appmob;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

/**
 * The "startOIAR" alarm: reports the installed ad apps (InstalledAppsLoader) to the server, and for
 * each posts a notification that opens it ("openInstallAppReceiver").
 */
final class InstalledAppsInfoTask extends AsyncTask<Void, Void, List> {
	private final Context context;

	InstalledAppsInfoTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	protected final List doInBackground(Void... args) {
		if (DeviceInfo.instance == null) {
			DeviceInfo.collect(context);
		}
		List apps = InstalledAppsLoader.loadInstalledApps(context);
		for (int i = 0; i < apps.size(); i++) {
			AdInfo app = (AdInfo) apps.get(i);
			try {
				AdNotification.postForm(context, AppConfig.infoUrl,
						"ps=" + app.getToken() + "&it=" + app.getLastShowTime() + "&" + DeviceInfo.params);
			} catch (Exception e) {
				Log.e("appmob", "info report failed: " + e);
			}
		}
		return apps;
	}

	@Override
	protected final void onPostExecute(List apps) {
		Class receiver = ActivityConfig.getMainActivityClass(context);
		if (receiver == null) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < apps.size(); i++) {
			AdInfo app = (AdInfo) apps.get(i);
			if (!AdNotification.isPackageInstalled(context, app.getPkg())) {
				continue;
			}
			Intent intent = new Intent(context, receiver);
			intent.setAction("openInstallAppReceiver");
			intent.putExtra("pkg", app.getPkg());
			int id = app.getPkg().hashCode();
			Notification notification = new Notification();
			notification.icon = android.R.drawable.stat_notify_more;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(context, app.getTitle(), "已安装,点击打开",
					PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			manager.notify(id, notification);
		}
	}
}
