package cn.dm.download.listener;

import cn.dm.download.bean.AppInfo2;

/**
 * 下载事件监听: one method per download state (codes in util/DownloadConstants).
 */
public interface DownloadListener {
	void onAdded(AppInfo2 app);

	void onWaiting(AppInfo2 app);

	void onStarted(AppInfo2 app);

	void onProgress(AppInfo2 app);

	void onPaused(AppInfo2 app);

	void onFinished(AppInfo2 app);

	void onFailed(AppInfo2 app);

	void onCancelled(AppInfo2 app);

	void onInstalled(AppInfo2 app);

	void onDeleted(AppInfo2 app);
}
