package com.zd.ys;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.format.DateUtils;

import com.zd.ys.util.AppUtils;
import com.zd.ys.util.DeviceInfo;
import com.zd.ys.util.Logger;
import com.zd.ys.util.PublisherIdUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdServerSettings {
	private static String userAgent;

	public static Map<String, String> getDefaultSettings(Context context) {
		Map<String, String> defaultSettings = null;
		try {
			defaultSettings = new HashMap<String, String>();
			defaultSettings.put("ver", "2.1.0");
			defaultSettings.put("sdk", "esow");
			defaultSettings.put("sid", UUID.randomUUID().toString());
			defaultSettings.put("u_ds", Float.toString(DeviceInfo.getDensity(context)));
			defaultSettings.put("u_w", Integer.toString(DeviceInfo.getScreenWidth(context)));
			defaultSettings.put("u_h", Integer.toString(DeviceInfo.getScreenHeight(context)));
			defaultSettings.put("nett", Integer.toString(DeviceInfo.getNetworkType(context)));
			defaultSettings.put("an", AppUtils.getAppName(context));
			defaultSettings.put("av", AppUtils.getAppVersion(context));
			defaultSettings.put("ua", userAgent);
			defaultSettings.put("pn", AppUtils.getPackageName(context));
			defaultSettings.put("muid", PublisherIdUtils.getPublisherPrefix());
			defaultSettings.put("mmid", PublisherIdUtils.getPublisherSuffix());
			defaultSettings.put("mid", DeviceInfo.getDeviceId(context));
			defaultSettings.put("ct", "1");
			defaultSettings.put("sim", DeviceInfo.getSimSerial(context));
			defaultSettings.put("mac", DeviceInfo.getMacAddress(context));

			double[] coordinates = getLocation(context);
			if (coordinates != null && 0.0 != coordinates[0]) {
				defaultSettings.put("loc", String.valueOf(coordinates[0]) + "|" + coordinates[1]);
			}
		}

		catch (Exception e) {
			Logger.e("AdServerSettings", "getDefaultSettings", e);
		}
		return defaultSettings;
	}

	public static String getReportUrl() {
		return "http://adm.offerwall.example/bugreport";
	}

	public static String getWallUrl() {
		return "http://adm.offerwall.example/wall/wall.html";
	}
	
	protected static double[] getLocation(Context context) {
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		double[] result = new double[2];
		Location location = null;
		
		boolean fresh = false;
		for (String provider : locationManager.getProviders(false))
		{
			location = locationManager.getLastKnownLocation(provider);
			if (location == null)
				continue;
			
			long age = System.currentTimeMillis() - location.getTime();
			
			if (age <= DateUtils.HOUR_IN_MILLIS)
			{
				fresh = true;
				break;
			}
			else {
				Logger.i("AdServerSettings", "Location [" + location.getProvider() + "] is " + age / DateUtils.MINUTE_IN_MILLIS + " min old. [max = " + DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS + "]");
			}
		}

		if (location == null || !fresh) {
			result = null;
		} else {
			result[0] = location.getLatitude();
			result[1] = location.getLongitude();
			Logger.i("AdServerSettings", "Location [" + location.getProvider() + "] is " + result[0] + "x" + result[1]);
		}
		
		return result;
	}

	public static String getWallUrlNoBack() {
		return "http://adm.offerwall.example/wall/wall.html?noback=true";
	}

	public static String getWallUrlNoToolbar() {
		return "http://adm.offerwall.example/wall/wall.html?notoolbar=true";
	}

	public static void setUserAgent(String userAgent) {
		AdServerSettings.userAgent = userAgent;
	}
}
