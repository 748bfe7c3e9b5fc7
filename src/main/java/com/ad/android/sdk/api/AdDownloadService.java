package com.ad.android.sdk.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ad.android.sdk.banner.AdDirs;
import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.model.DownloadTask;
import com.ad.android.sdk.net.AdRequester;
import com.ad.android.sdk.net.HttpUtil;
import com.ad.android.sdk.storage.DownloadDao;

import java.io.File;
import java.util.List;

/**
 * Downloads the queued offer APKs (DownloadDao rows in status "downloading") one at a time into
 * AdDirs.downloadDir. A finished one is marked "downloaded", reported to the server with its CPA
 * key, announced with the broadcast com.android.ad.appdownloaded, and handed to the installer by
 * AdDownloadHandler, which then starts the next one.
 */
public class AdDownloadService extends Service {

	boolean mIsDownloading;
	private AdDownloadHandler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new AdDownloadHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		preDownload();
		return START_NOT_STICKY;
	}

	/** Starts the next queued download unless one is running. */
	final synchronized void preDownload() {
		if (mIsDownloading) {
			return;
		}
		List tasks = DownloadDao.getInstance(getApplicationContext()).findByStatus("downloading");
		if (tasks.isEmpty()) {
			return;
		}
		mIsDownloading = true;
		final DownloadTask task = (DownloadTask) tasks.get(0);
		new Thread() {
			@Override
			public void run() {
				download(task);
			}
		}.start();
	}

	final void download(DownloadTask task) {
		DownloadDao dao = DownloadDao.getInstance(getApplicationContext());
		File dir = new File(AdDirs.downloadDir);
		File file = new File(dir, getPackageName() + task.getPackageName() + ".apk");
		File part = new File(dir, file.getName() + ".part");
		boolean ok = false;
		try {
			dir.mkdirs();
			ok = HttpUtil.getInstance(getApplicationContext()).download(task.getUrl(), part) && part.renameTo(file);
		} catch (Exception e) {
			Logger.error(e.toString());
		}
		DownloadTask done = new DownloadTask(task.getPackageName(), task.getUrl(), task.getMd5(),
				ok ? "downloaded" : "fail", ok ? file.length() : 0);
		done.setCpaKey(task.getCpaKey());
		dao.save(done);
		if (!ok) {
			synchronized (this) {
				mIsDownloading = false;
			}
			preDownload();
			return;
		}
		AdRequester.getInstance(getApplicationContext()).reportCpaPost(task.getCpaKey());
		Intent intent = new Intent("com.android.ad.appdownloaded");
		intent.setPackage(getPackageName());
		intent.putExtra("packagename", task.getPackageName());
		sendBroadcast(intent);
		handler.obtainMessage(1, file.getPath()).sendToTarget();
	}
}
