package com.priroren.adwall;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The channel the app gave WallManager.init and the device values that each request carries.
 */
class DeviceParams {

	static String processId = "";

	static String channelId = "";

	static Context appContext = null;

	/** The active network's type, or -1 without a connection. */
	static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected() ? -1 : info.getType();
	}

	/** Device, channel and app values (a list that callers insert into). */
	static List<NameValuePair> buildParamsLegacy(Context context) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		list.add(new BasicNameValuePair("imei", id == null ? "" : id));
		list.add(new BasicNameValuePair("channel", channelId));
		list.add(new BasicNameValuePair("package", context.getPackageName()));
		list.add(new BasicNameValuePair("model", Build.MODEL));
		list.add(new BasicNameValuePair("os", Build.VERSION.RELEASE));
		list.add(new BasicNameValuePair("sdkversion", Config.sdkVersion));
		return list;
	}

	/** The legacy values and the network type, for the offer list. */
	static List<NameValuePair> buildParams(Context context) {
		List<NameValuePair> list = buildParamsLegacy(context);
		list.add(new BasicNameValuePair("net", String.valueOf(getNetworkType(context))));
		return list;
	}

	/** The legacy values with the reporting time and the reported value. */
	static List<NameValuePair> buildParamsWithTime(Context context, String data) {
		List<NameValuePair> list = buildParamsLegacy(context);
		list.add(new BasicNameValuePair("time", CryptoUtil.getCurrentTime()));
		list.add(new BasicNameValuePair("data", data));
		return list;
	}
}
