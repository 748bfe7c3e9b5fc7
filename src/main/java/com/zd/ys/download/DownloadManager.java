package com.zd.ys.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.zd.ys.model.ReportConfig;
import com.zd.ys.task.TaskManager;
import com.zd.ys.util.AppUtils;
import com.zd.ys.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads offers' apks into the app's files, resuming a part already there, counts the
 * downloads of the day, then hands the apk to the installer and the offer to TaskManager.
 */
public class DownloadManager {
	private static DownloadManager instance;
	private final Context context;
	private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	public String getFilePath(String url) {
		File dir = context.getExternalFilesDir("esow");
		if (dir == null) {
			dir = context.getDir("esow", Context.MODE_PRIVATE);
		}
		dir.mkdirs();
		String name = url.substring(url.lastIndexOf('/') + 1);
		if (name.indexOf('?') >= 0) {
			name = name.substring(0, name.indexOf('?'));
		}
		return new File(dir, name.length() == 0 ? Integer.toHexString(url.hashCode()) + ".apk" : name).getPath();
	}

	public boolean isDownloaded(String path) {
		return new File(path).isFile();
	}

	public boolean isDownloading(String url) {
		return downloading.contains(url);
	}

	public int getIntradayDownloadCount() {
		return prefs().getInt(today(), 0);
	}

	public void resume(ReportConfig config) {
		startDownload(config);
	}

	public void startDownload(final ReportConfig config) {
		if (!downloading.add(config.getUrl())) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					String path = download(config.getUrl());
					if (path != null) {
						prefs().edit().putInt(today(), getIntradayDownloadCount() + 1).commit();
						TaskManager.getInstance(context).addTask(config.getPackageName(), config);
						AppUtils.installApk(context, path);
					}
				} finally {
					downloading.remove(config.getUrl());
				}
			}
		}).start();
	}

	/** Writes into path + ".part", going on from its length when the server sends a range. */
	private String download(String url) {
		String path = getFilePath(url);
		File part = new File(path + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (part.length() > 0) {
				conn.setRequestProperty("Range", "bytes=" + part.length() + "-");
			}
			int code = conn.getResponseCode();
			if (code != 200 && code != 206) {
				return null;
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part, code == 206);
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			out.close();
			in.close();
			return part.renameTo(new File(path)) ? path : null;
		} catch (Exception e) {
			Logger.w("DownloadManager", url + ": " + e);
			return null;
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("esow_downloads", Context.MODE_PRIVATE);
	}

	private static String today() {
		return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
	}
}
