package com.zd.ys.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zd.ys.AdServerSettings;
import com.zd.ys.OfferWalls;

import java.net.URLEncoder;

/**
 * Sends the list of the user's installed apps to the wall's server once per process, so that it
 * leaves out offers whose apps are already there.
 */
public class ScanAppUtil {
	private static boolean uploaded;

	public static synchronized void UpLoadApp(Context context) {
		if (uploaded) {
			return;
		}
		uploaded = true;
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			public void run() {
				StringBuilder apps = new StringBuilder();
				for (PackageInfo info : app.getPackageManager().getInstalledPackages(0)) {
					if (info.applicationInfo != null && (info.applicationInfo.flags & 1) == 0) {
						apps.append(apps.length() == 0 ? "" : ",").append(info.packageName);
					}
				}
				try {
					AppUtils.post(AdServerSettings.getReportUrl(), "type=apps&pid="
							+ URLEncoder.encode(String.valueOf(OfferWalls.getPublisherId()), "UTF-8")
							+ "&mid=" + URLEncoder.encode(DeviceInfo.getDeviceId(app), "UTF-8")
							+ "&apps=" + URLEncoder.encode(apps.toString(), "UTF-8"));
				} catch (Exception e) {
					android.util.Log.w("ScanAppUtil", String.valueOf(e));
				}
			}
		}).start();
	}
}
