/*
 * Reads three device identifiers (IMEI, Wi-Fi MAC and Android ID), rejects malformed values, and
 * records each in the private preferences file wajin_u. Each getter returns the value it has just
 * read, not the stored one. It writes to preferences only while its key is still absent, so the
 * stored copy comes from the first call that found no entry.
 */
package com.draletia.wajin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class DeviceInfoUtil {

	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		Log.d("SysInfo", "imei:" + imei);
		// An IMEI shorter than 14 characters, or made of one repeated character, is treated as
		// missing. The length test runs first, which also means isRepeatedChar never receives an
		// empty string.
		if (imei != null) {
			if (imei.length() < 14) {
				imei = null;
			} else if (FormatUtil.isRepeatedChar(imei)) {
				imei = null;
			}
		}
		SharedPreferences preferences = context.getSharedPreferences(
				"wajin_u", Context.MODE_PRIVATE);
		String imei1 = preferences.getString("imei", null);
		// Stores the value only when nothing is saved yet. Passing a null imei to
		// SharedPreferences.putString removes the key, so the slot stays empty and a later call
		// can fill it.
		if (imei1 == null) {
			preferences.edit().putString("imei", imei).commit();
		}
		return imei;
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String mac = wifi.getConnectionInfo().getMacAddress();
		Log.d("SysInfo", "mac:" + mac);
		// A colon-separated MAC is six two-digit hex groups plus five separators, which makes 17
		// characters; any other length is discarded.
		if (mac != null && mac.length() != 17) {
			mac = null;
		}
		SharedPreferences preferences = context.getSharedPreferences(
				"wajin_u", Context.MODE_PRIVATE);
		String mac1 = preferences.getString("mac", null);
		if (mac1 == null) {
			preferences.edit().putString("mac", mac).commit();
		}
		return mac;
	}

	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.d("SysInfo", "androidId:" + androidId);
		// An empty Android ID becomes null, so it is stored and returned the same way as a missing
		// one.
		if ("".equals(androidId))
		{
			androidId = null;
		}
		SharedPreferences preferences = context.getSharedPreferences(
				"wajin_u", Context.MODE_PRIVATE);
		String androidId1 = preferences.getString("androidId", null);
		if (androidId1 == null) {
			preferences.edit().putString("androidId", androidId).commit();
		}
		return androidId;
	}
}
