package com.ad.android.sdk.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.ad.android.sdk.image.ConnectionInfo;

/**
 * The device facts the ad requests carry. Values that can't be read are "".
 */
public final class DeviceInfo {

	private DeviceInfo() {
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return orEmpty(tm.getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return orEmpty(tm.getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMac(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			return info == null ? "" : orEmpty(info.getMacAddress());
		} catch (Exception e) {
			return "";
		}
	}

	/** The active network's type ("wifi", "mobile"), "" when offline. */
	public static String getNetMode(Context context) {
		return ConnectionInfo.getNetworkType(context);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getDisplayHeight(Context context) {
		return getScreenHeight(context);
	}

	/** 1 portrait, 2 landscape (Configuration's values). */
	public static int getOrientation(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
	}
}
