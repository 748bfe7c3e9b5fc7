package cn.dm.download.listener;

import cn.dm.download.bean.AppInfo;

/**
 * 下载事件监听: one method per download state (codes in util/DownloadConstants).
 */
public interface DownloadListener {
	void onAdded(AppInfo app);

	void onWaiting(AppInfo app);

	void onStarted(AppInfo app);

	void onProgress(AppInfo app);

	void onPaused(AppInfo app);

	void onFinished(AppInfo app);

	void onFailed(AppInfo app);

	void onCancelled(AppInfo app);

	void onInstalled(AppInfo app);

	void onDeleted(AppInfo app);
}
