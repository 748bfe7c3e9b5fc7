package com.og.appmob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one app into DownloadManager's folder and tells its DownloadHandler the progress (10002)
 * and the end (10001). An error leaves it paused; resume() carries on from the bytes already saved.
 */
final class DownloadTask implements Runnable {
	private static DownloadDatabase database;

	private final String url;
	private final String saveDir;
	private final String packageName;
	private final String fileName;
	private final Handler handler;
	private final String title;
	private volatile int status = DownloadStatus.DOWNLOAD_STATUS_RUNNING;

	DownloadTask(Context context, String url, String saveDir, String packageName, String fileName,
			Handler handler, int isSdcard, String title) {
		this.url = url;
		this.saveDir = saveDir;
		this.packageName = packageName;
		this.fileName = fileName;
		this.handler = handler;
		this.title = title;
	}

	/** Opens the download records that finished downloads are cleared from. */
	static synchronized void init(Context context) {
		if (database == null) {
			database = new DownloadDatabase(context.getApplicationContext());
		}
	}

	final void prepare() {
		new File(saveDir).mkdirs();
	}

	final int getStatus() {
		return status;
	}

	final void start() {
		new Thread(this, "appmob-download").start();
	}

	final void resume() {
		status = DownloadStatus.DOWNLOAD_STATUS_RUNNING;
		start();
	}

	@Override
	public final void run() {
		File part = new File(saveDir, fileName + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			long done = part.length();
			if (done > 0) {
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			}
			long total = done + connection.getContentLength();
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(part, done > 0);
			try {
				byte[] buffer = new byte[8192];
				int n;
				long lastReport = 0;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					if (System.currentTimeMillis() - lastReport > 1000) {
						lastReport = System.currentTimeMillis();
						send(10002, done, total);
					}
				}
			} finally {
				out.close();
				in.close();
				connection.disconnect();
			}
			if (!part.renameTo(new File(saveDir, fileName))) {
				throw new IOException("cannot keep " + fileName);
			}
			status = DownloadStatus.DOWNLOAD_STATUS_DONE;
			if (database != null) {
				database.deleteDownload(packageName);
			}
			send(10001, done, total);
		} catch (IOException e) {
			Log.e("appmob", "download of " + packageName + " paused: " + e);
			status = DownloadStatus.DOWNLOAD_STATUS_PAUSED;
		}
	}

	private void send(int what, long completed, long total) {
		Message message = handler.obtainMessage(what);
		Bundle data = new Bundle();
		data.putString("package_name", packageName);
		data.putString("title", title);
		data.putString("file_name", fileName);
		data.putInt("completed", (int) completed);
		data.putInt("total", (int) total);
		message.setData(data);
		handler.sendMessage(message);
	}
}
