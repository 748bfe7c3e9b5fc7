/*
 * Keeps one registry of ad download tasks, keyed by package name plus download URL, so a repeat
 * request for the same ad adds its listener to the running task instead of starting another. A new
 * task is registered and started, and may make the ad controller's listener call showAd. Tasks
 * placed on the pending queue by enqueuePendingTask are dispatched again by retryPendingTasks,
 * flagged as retries so they skip showAd. Until removeTask drops a key, every later request for
 * that key joins the existing task.
 */
package com.ad.view.builder.util;

import android.content.Context;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.listener.AdListener2;
import com.ad.view.builder.model.AppInfo;
import com.ad.view.builder.model.DownInfo;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.text.StringConstants;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdDownloadManager {

	private final String TAG_PREFIX = StringConstants.DOWNLOAD_TAG;
	/**
	 * Created lazily on first use; the Context from the first getInstance call is kept, and later
	 * Context arguments are ignored.
	 */
	static AdDownloadManager instance = null;
	/**
	 * task map special for finding task by package name or download url(key =
	 * pkgName + downloadUrl).
	 */
	private Map<String, DownloadTask> taskMap = new ConcurrentHashMap<String, DownloadTask>();
	/** All pending download task. */
	private ConcurrentLinkedQueue<DownloadTask> pendingTasks = new ConcurrentLinkedQueue<DownloadTask>();

	Context context;

	private AdDownloadManager(Context context) {
		super();
		this.context = context;
	}

	public static AdDownloadManager getInstance(Context context) {
		if (instance == null) {
			synchronized (AdDownloadManager.class) {
				if (instance == null) {
					instance = new AdDownloadManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * The contains check relies on the task's equals, so enqueuing the same task twice leaves a
	 * single entry.
	 */
	void enqueuePendingTask(DownloadTask task) {
		if (!pendingTasks.contains(task)) {
			pendingTasks.add(task);
		}
	}

	/**
	 * The key is a plain concatenation; for example, package "app" and URL "/f.apk" give
	 * "app/f.apk".
	 */
	public DownloadTask findTask(String pkgName, AdInfo info) {
		return taskMap.get(pkgName + info.getUrl());
	}

	/**
	 * Drains the whole queue, passing each task its first remaining listener (poll removes it). If
	 * the task's key is still in taskMap, this only adds that listener back; otherwise a new task
	 * starts with isRetryTask already set.
	 */
	public void retryPendingTasks() {
		DownloadTask task = pendingTasks.poll();
		while (task != null) {
			task.downInfo.isRetryTask = true;
			startDownloadWithInfo(task.position, task.pkgName, task.adInfo,
					task.downInfo, task.listeners.poll());
			task = pendingTasks.poll();
		}
	}

	public void startDownload(int adId, String baseUrl, AdInfo info,
			AdDownloadListener listener) {
		// The baseUrl argument becomes the package-name half of the task key. Each call gets a
		// fresh DownInfo.
		startDownloadWithInfo(adId, baseUrl, info, new DownInfo(), listener);
	}

	public void startDownloadWithInfo(int adId, String pkgName, AdInfo info,
			DownInfo downInfo, AdDownloadListener listener) {
		DownloadTask task = findTask(pkgName, info);
		if (task == null) {
			task = new DownloadTask(this, adId, pkgName, info, downInfo,
					listener);
			taskMap.put(pkgName + info.getUrl(), task);
			task.start();

			// For ad type 1, cancels the notification whose id is 353453 plus the ad id; for
			// example, ad id 7 cancels 353460.
			if (adId == 1) {
				NotificationHelper.cancelNotification(context,
						353453 + info.getAdId());
			}

			AdListener2 adListener = AdController.getOrCreateController(
					context, adId).listener;
			if (adListener != null) {
				boolean isRetryTask = downInfo.isRetryTask;
				task.downInfo.startDownload = downInfo.startDownload;
				// A queued task with the same position and ad id also counts as a retry, even if
				// this DownInfo was not flagged.
				for (DownloadTask pendingTask : pendingTasks) {
					if (pendingTask.position == adId
							&& pendingTask.adInfo.getAdId().intValue() == info
									.getAdId().intValue()) {
						isRetryTask = true;
					}
				}
				// only fresh (non-retry) downloads notify the listener
				if (!isRetryTask) {
					String pname = info.getPackageName();
					final AppInfo appInfo = AdController
							.parseCache(AdController.loadCache(context)).downloadAppInfo
							.get(pname);
					long millisDiff = appInfo == null ? 0 : TimeUtils
							.elapsedSince(appInfo.getDownloadTime());
					// showAd runs when the cache holds no record for the package, the record is
					// for another ad type, or it is more than 30 minutes old (1,800,000 ms). A
					// same-type record from 10 minutes ago suppresses it.
					if (appInfo == null || appInfo.getAdType() != adId
							|| millisDiff > (30 * 60 * 1000)) {
						task.downInfo.startDownload = true;
						adListener.showAd(context, info, 5, null);
					}
				}
			}
		} else {
			// Only the listener is added here; the adId and DownInfo from this call are not used.
			task.addListener(listener);
		}
	}

	public void removeTask(String pkgName, AdInfo info) {
		taskMap.remove(pkgName + info.getUrl());
	}
}
