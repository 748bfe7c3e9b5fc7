package com.og.appmob;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.URLEncoder;

/** The device fields that every request to the appmob server carries, as form parameters ending in '&'. */
public final class DeviceInfo {
	static DeviceInfo instance;
	static String params = "";

	String deviceId;
	String model;
	String packageName;

	public static void collect(Context context) {
		DeviceInfo info = new DeviceInfo();
		try {
			info.deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (RuntimeException e) {
			info.deviceId = null;
		}
		if (info.deviceId == null) {
			info.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		info.model = Build.MODEL;
		info.packageName = context.getPackageName();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		StringBuilder sb = new StringBuilder();
		append(sb, "imei", info.deviceId);
		append(sb, "model", info.model);
		append(sb, "os", Build.VERSION.RELEASE);
		append(sb, "pkg", info.packageName);
		append(sb, "sw", String.valueOf(metrics.widthPixels));
		append(sb, "sh", String.valueOf(metrics.heightPixels));
		append(sb, "net", AdNotification.isWifiConnected(context) ? "wifi" : "mobile");
		params = sb.toString();
		instance = info;
	}

	private static void append(StringBuilder sb, String key, String value) {
		try {
			sb.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8")).append('&');
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
