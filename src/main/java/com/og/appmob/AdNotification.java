package com.og.appmob;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * The SDK's helpers: server calls, download records and reports, network and package checks,
 * notifications and the images that it keeps as assets (under assets/appmob/).
 */
public final class AdNotification {
	/** Download sources, stored per package: "ps=<token>&s=<source>&", sent with the down and install reports. */
	private static final String SOURCE_PREFS = "amsource";
	/** Installed ad apps: package → "<install time>#<ad JSON>", read by InstalledAppsLoader. */
	private static final String INSTALLED_PREFS = "installapp";
	/** The ads that PreferenceStore keeps per package (their JSON). */
	private static final String AD_PREFS = "amcp_turn";
	/** Finished downloads per package, read by PrefsReader. */
	private static final String DOWNLOAD_COUNT_PREFS = "mdtotal";

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static Drawable loadImageDrawable(Context context, String name) {
		InputStream in = null;
		try {
			in = context.getAssets().open("appmob/" + name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			Log.e("appmob", "no image " + name);
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	/** drawables[0] is the normal state, drawables[1] the pressed one. */
	public static StateListDrawable createStateDrawable(Drawable[] drawables) {
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] { android.R.attr.state_pressed }, drawables[1]);
		states.addState(new int[0], drawables[0]);
		return states;
	}

	public static boolean isEmptyValue(String value) {
		return value == null || value.trim().length() == 0;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	// ---- network ----

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isConnectedVia3g(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** Posts a form to the server and gives back its answer. */
	public static String postForm(Context context, String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copy(in, bytes);
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	public static void downloadFile(Context context, String url, File file) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				out.close();
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/** Drops the image cache's entries whose bitmaps were collected. */
	public static void initialize() {
		synchronized (AsyncImageLoader.memoryCache) {
			Iterator entries = AsyncImageLoader.memoryCache.values().iterator();
			while (entries.hasNext()) {
				if (((SoftReference) entries.next()).get() == null) {
					entries.remove();
				}
			}
		}
	}

	/** Reads the init answer into the settings and gives back its switch flag (1: ads may show). */
	public static int fetchServerConfig(Context context) throws Exception {
		JSONObject config = new JSONObject(postForm(context, AppConfig.initUrl, DeviceInfo.params));
		AdPrefs.putValue(context, AdPrefs.KEY_SPOT_NUM, Integer.valueOf(config.optInt("spotnum", 4)));
		AdPrefs.putValue(context, AdPrefs.KEY_DL_INT_TYPE, Integer.valueOf(config.optInt("dltype", 1)));
		String[] flags = { AdPrefs.KEY_CLOSE_TYPE, AdPrefs.KEY_HIDE_TYPE, AdPrefs.KEY_LIST_TYPE,
				AdPrefs.KEY_NOTICLEAN_TYPE, AdPrefs.KEY_PUSH_FLAG, AdPrefs.KEY_CASE_FLAG };
		for (int i = 0; i < flags.length; i++) {
			if (config.has(flags[i])) {
				AdPrefs.putBoolean(context, flags[i], config.optInt(flags[i]) == 1);
			}
		}
		AdPrefs.putValue(context, AdPrefs.KEY_AMII_TIME, Long.valueOf(System.currentTimeMillis()));
		return config.getInt("flag");
	}

	/** Reports that an ad was shown, at its place (from 1) in the interstitial. */
	public static void postStatistics(Context context, AdInfo ad, int index) {
		new ReportTask(context).execute(AppConfig.showUrl, "ps=" + ad.getToken() + "&p=" + index + "&");
	}

	// ---- packages ----

	public static List getNonSystemPackages(Context context) {
		List packages = new ArrayList();
		List installed = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < installed.size(); i++) {
			PackageInfo info = (PackageInfo) installed.get(i);
			if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				packages.add(info.packageName);
			}
		}
		return packages;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void openUrlInBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** An ad's package was installed: if it came from an ad, report it and follow the app up. */
	public static void handleInstallComplete(String packageName, Context context) {
		if (!AppConfig.apps.contains(packageName)) {
			AppConfig.apps.add(packageName);
		}
		String source = readStoredValueByKey(packageName, context);
		if (isEmptyValue(source)) {
			return;
		}
		new ReportTask(context).execute(AppConfig.installUrl, source);
		SharedPreferences ads = context.getSharedPreferences(AD_PREFS, Context.MODE_PRIVATE);
		String json = ads.getString(packageName, null);
		if (json != null) {
			context.getSharedPreferences(INSTALLED_PREFS, Context.MODE_PRIVATE).edit()
					.putString(packageName, System.currentTimeMillis() + "#" + json).commit();
			ads.edit().remove(packageName).commit();
		}
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(packageName.hashCode());
	}

	/** A package was removed: if it was an installed ad app, report that. */
	public static void reportEvent(String packageName, Context context) {
		AppConfig.apps.remove(packageName);
		SharedPreferences installed = context.getSharedPreferences(INSTALLED_PREFS, Context.MODE_PRIVATE);
		if (installed.contains(packageName)) {
			installed.edit().remove(packageName).commit();
			new ReportTask(context).execute(AppConfig.uninstallUrl, readStoredValueByKey(packageName, context));
		}
	}

	// ---- downloads ----

	/** The folder that DownloadManager saves to. */
	private static File downloadDir(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/amis/");
		}
		return context.getApplicationContext().getCacheDir();
	}

	public static boolean isFileDownloaded(Context context, String fileUrl) {
		if (isEmptyValue(fileUrl)) {
			return false;
		}
		return new File(downloadDir(context), fileUrl.substring(fileUrl.lastIndexOf('/') + 1)).exists();
	}

	public static long getAvailableSdcardSpaceMb() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize() / (1024 * 1024);
	}

	/** Keeps where an ad's download came from (1 interstitial, 3 app list, others the wall's modes). */
	public static void recordSource(AdInfo ad, Context context, int source) {
		context.getSharedPreferences(SOURCE_PREFS, Context.MODE_PRIVATE).edit()
				.putString(ad.getPkg(), "ps=" + ad.getToken() + "&s=" + source + "&").commit();
	}

	public static String readStoredValueByKey(String packageName, Context context) {
		return context.getSharedPreferences(SOURCE_PREFS, Context.MODE_PRIVATE).getString(packageName, "");
	}

	public static void recordDownloadOk(String packageName, Context context) {
		SharedPreferences counts = context.getSharedPreferences(DOWNLOAD_COUNT_PREFS, Context.MODE_PRIVATE);
		counts.edit().putInt(packageName, PrefsReader.getIntPref(context, packageName) + 1).commit();
	}

	/** Records the source, then downloads the ad's app (or opens its address when it names no package). */
	public static void startDownload(AdInfo ad, Context context, int source) {
		recordSource(ad, context, source);
		if (isEmptyValue(ad.getPkg())) {
			openUrlInBrowser(context, ad.getFileUrl());
		} else {
			new DownloadManager(context).startDownload(ad.getPkg(), ad.getTitle(), ad.getFileUrl());
		}
	}

	/** As startDownload, when a mounted SD card has room for the ad's size ("12.5MB"). */
	public static void startDownloadWithSpaceCheck(AdInfo ad, Context context, int source) {
		double size = 0;
		try {
			size = Double.parseDouble(ad.getFileSize().replaceAll("MB", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& getAvailableSdcardSpaceMb() <= size) {
			showToast(context, "sd卡存储空间不够,无法下载...");
		} else {
			startDownload(ad, context, source);
		}
	}

	// ---- notifications and alarms ----

	/** Sends "startOS" to the SDK's receiver after the given minutes. */
	public static void scheduleStart(Context context, long minutes) {
		Class receiver = ActivityConfig.getMainActivityClass(context);
		if (receiver == null) {
			return;
		}
		Intent intent = new Intent(context, receiver);
		intent.setAction("startOS");
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + minutes * 60000L, pending);
	}

	/**
	 * Shows the notification ad that a "ShowAdReceiver" intent describes (extras "title", "content",
	 * "notifyid"); a tap sends the intent to the SDK's receiver again.
	 */
	public static void showNotification(Context context, Intent adIntent) {
		int id = adIntent.getIntExtra("notifyid", 0);
		Notification notification = new Notification();
		notification.icon = android.R.drawable.stat_notify_more;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		PendingIntent pending = PendingIntent.getBroadcast(context, id, adIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, adIntent.getStringExtra("title"), adIntent.getStringExtra("content"), pending);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
	}

	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
