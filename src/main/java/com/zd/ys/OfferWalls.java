package com.zd.ys;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zd.ys.report.CrashHandler;
import com.zd.ys.report.LogListener;
import com.zd.ys.currency.CurrencyManager;
import com.zd.ys.currency.PointsChangeListener;
import com.zd.ys.util.Logger;
import com.zd.ys.util.ScanAppUtil;

public class OfferWalls {
	
	private static EarnPointsListener earnPointsListener;

	private static String publisherId;

	static {

		Logger.addLoggerListener(new LogListener());

		Thread.UncaughtExceptionHandler exceptionHandler = Thread
				.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(
				exceptionHandler));
	}

	public static boolean addPoints(Context context, int points) {
		return CurrencyManager.getInstance(context).addPoints(points);
	}

	private static boolean checkContext(Context context) {
		if (context == null) {
			Logger.e("OfferWalls", "Context can't be null");
			return false;
		}
		return true;
	}

	private static boolean checkPermissions(Context context) {
		boolean permissionsSatisfied = true;
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();
		if (packageManager.checkPermission(android.Manifest.permission.INTERNET,
				packageName) != PackageManager.PERMISSION_GRANTED) {
			Logger.e("OfferWalls",
					"Set permission android.permission.INTERNET");
			permissionsSatisfied = false;
		}
		if (packageManager.checkPermission(
				android.Manifest.permission.ACCESS_NETWORK_STATE, packageName) != PackageManager.PERMISSION_GRANTED) {
			Logger.e("OfferWalls",
					"Set permission android.permission.ACCESS_NETWORK_STATE");
			permissionsSatisfied = false;
		}
		if (packageManager.checkPermission(
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName) != PackageManager.PERMISSION_GRANTED) {
			Logger.e("OfferWalls",
					"Set permission android.permission.WRITE_EXTERNAL_STORAGE");
			permissionsSatisfied = false;
		}
		if (packageManager.checkPermission(
				android.Manifest.permission.READ_PHONE_STATE, packageName) != PackageManager.PERMISSION_GRANTED) {
			Logger.e("OfferWalls", "Set permission android.permission.READ_PHONE_STATE");
			permissionsSatisfied = false;
		}
		if (packageManager.checkPermission(
				android.Manifest.permission.ACCESS_WIFI_STATE, packageName) != PackageManager.PERMISSION_GRANTED) {
			Logger.e("OfferWalls", "Set permission android.permission.ACCESS_WIFI_STATE");
			permissionsSatisfied = false;
		}
		return permissionsSatisfied;
	}

	public static String getCurrencyName(Context context) {
		if (!checkContext(context)) {
			return "积分";
		}
		return CurrencyManager.getInstance(context).getCurrencyName();
	}

	public static EarnPointsListener getEarnPointsListener() {
		return earnPointsListener;
	}

	public static int getPoints(Context context) {
		return CurrencyManager.getInstance(context).getPoints();
	}

	public static String getPublisherId() {
		return publisherId;
	}

	protected static void checkPublisherId() {
		if(getPublisherId() == null || "".equals(getPublisherId()))
			throw new NullPointerException("Invoke OfferWalls。setPublisherId()");
		if(!publisherId.matches("^\\d{1,}_\\d{1,}$"))
			throw new IllegalArgumentException("publisherId format error");
	}
	
	public static void removePointsChangeListener(Context context) {
		if (checkContext(context))
			CurrencyManager.getInstance(context).removeListener();
	}

	public static void setEarnPointsListener(EarnPointsListener EarnPointsListener) {
		OfferWalls.earnPointsListener = EarnPointsListener;
	}

	public static void setPointsChangeListener(Context context, PointsChangeListener listener) {
		if (checkContext(context)) {
			if (listener == null) {
				Logger.e("OfferWalls", "listener must not be null");
			} else {
				CurrencyManager.getInstance(context).addListener(listener);
			}
		}
	}

	public static void setPublisherId(String publisherId) {
		OfferWalls.publisherId = publisherId;
	}

	public static void showOfferWallActivity(Context context) {
		checkPublisherId();
		ScanAppUtil.UpLoadApp(context);
		if (!checkContext(context)) {
			return;
		}
		if (!checkPermissions(context)) {
			Logger.e("OfferWalls", "Setting permission by manual");
			return;
		}
		Intent mIntent = new Intent(context, OfferWallActivity.class);
		mIntent.putExtra("curl", AdServerSettings.getWallUrl());
		context.startActivity(mIntent);
	}

	public static void showOfferWallDialog(Context context) {
		checkPublisherId();
		ScanAppUtil.UpLoadApp(context);
		if (!checkContext(context)) {
			return;
		}
		if (!checkPermissions(context)) {
			return;
		}
		new OfferWallDialog(context, AdServerSettings.getWallUrlNoBack()).show();
	}

	public static boolean subPoints(Context context, int points) {
		return CurrencyManager.getInstance(context).subPoints(points);
	}
}
