package cn.dm.download.listener;

import cn.dm.download.bean.AppInfo;

/**
 * 应用下载状态监听
 */
public interface DownloadListener2 {
	
	/***
	 * 下载是否正在运行
	 */
	public boolean isRunning();
	
	/***
	 * 下载线程是否已经死掉
	 */
	public boolean isFinished();

	/**
	 * 下载添加通知
	 * @param appModel
	 */
	public void onDownloadAdded(AppInfo appModel);
	
	/**
	 * 下载成功通知
	 * @param appModel
	 */
	public void onDownloadComplete(AppInfo appModel);
	
	/**
	 * 下载暂停通知
	 * @param appModel
	 */
	public void onDownloadPaused(AppInfo appModel);

	/**
	 * 下载失败通知
	 * @param appModel
	 */
	public void onDownloadFailed(AppInfo appModel);
	

	/***
	 * 下载文件被删除
	 * @param app
	 */
	void onFileDeleted(String app);

	/***
	 * 下载文件重命名
	 * @param apk
	 */
	void onFileRenamed(String apk);

}
