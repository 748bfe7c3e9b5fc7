package cn.dm.download;

import android.content.Context;

import cn.dm.download.bean.AppInfo2;
import cn.dm.download.listener.DownloadListener;
import cn.dm.download.util.DownloadUtils;

import java.util.ArrayList;

/**
 * 针对TaskManager的封装
 * 
 */
public final class DownloadManager implements DownloadListener {

	private static DownloadManager instance;

	private Context mContext;

	/**
	 * The task manager reports its events back to this instance, and the on* methods pass them on
	 * to the dispatcher's listeners.
	 */
	private DownloadManager(Context context) {
		mContext = context;
		taskStore = DownloadDispatcher.getInstance(mContext);
		taskManager = new TaskManager(context, this);
	}

	/**
	 * Only the first call's context is kept; later callers get the same instance whatever context
	 * they pass.
	 */
	public synchronized static DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	private DownloadDispatcher taskStore;

	private TaskManager taskManager;

	/**
	 * Uses the caller's context, not the one stored on the first getInstance call.
	 */
	public void startTask(Context mContext, AppInfo2 app) {
		taskManager.startTask(mContext, app);
	}

	@Override
	public void onAdded(AppInfo2 app) {
		taskStore.notifyAdded(app);
	}
	public void addListener(DownloadListener listener) {
		taskStore.addListener(listener);
	}

	private void stopAllTasks() {
		taskManager.stopAllTasks();
	}

	public TaskManager getTaskManager() {
		return taskManager;
	}

	private void loadStoredTasks() {
		taskStore.clearListeners();
	}


	public void pauseAll() {
		taskManager.pauseAll();
	}


	private void checkTasks() {
		taskManager.checkTasks();
	}


	public ArrayList<AppInfo2> getDownloadingTasks() {
		return taskManager.getDownloadingTasks();
	}

	public ArrayList<AppInfo2> getFinishedTasks() {
		return taskManager.getFinishedTasks();
	}

	private void openTask(Context context, AppInfo2 app) {
		taskManager.openTask(context, app);
	}

	private boolean hasListener(DownloadListener listener) {
		return taskStore.containsListener(listener);
	}

	@Override
	public void onPaused(AppInfo2 downloadApp) {
		taskStore.notifyPaused(downloadApp);
	}

	public void removeListener(DownloadListener listener) {
		taskStore.removeListener(listener);
	}

	private void cancelTaskById(int id) {
		taskManager.cancelTaskById(id);
	}

	public void cancelTask(Context context,AppInfo2 app) {
		taskManager.cancelTask(context, app);
	}

	private void queueTask(AppInfo2 app) {
		taskManager.queueTask(app);
	}

	@Override
	public void onCancelled(AppInfo2 dowmloadApp) {
		taskStore.notifyCancelled(dowmloadApp);
	}

	private void removeTask(AppInfo2 app) {
		taskManager.removeTask(app);
	}

	@Override
	public void onStarted(AppInfo2 app) {
		taskStore.notifyStarted(app);
	}

	/**
	 * Makes the same call as updateTask.
	 */
	private void retryTask(AppInfo2 app) {
		taskManager.updateTask(app);
	}

	private void removeTaskByUrl(String downUrl) {
		taskManager.removeTaskByUrl(downUrl);
	}

	@Override
	public void onFinished(AppInfo2 downloadApp) {
			taskStore.notifyFinished(downloadApp);
	}

	private void updateTask(AppInfo2 app) {
		taskManager.updateTask(app);
	}

	@Override
	public void onFailed(AppInfo2 dowmloadApp) {
		// A failed task ends as failed; it starts again only when the user asks for it.
		taskStore.notifyFailed(dowmloadApp);
	}

	@Override
	public void onProgress(AppInfo2 downloadApp) {
		taskStore.notifyProgress(downloadApp);
	}

	@Override
	public void onWaiting(AppInfo2 app) {
		taskStore.notifyWaiting(app);
	}

	@Override
	public void onInstalled(AppInfo2 app) {
		taskStore.notifyInstalled(app);
	}

	@Override
	public void onDeleted(AppInfo2 dowmloadApp) {
		taskStore.notifyDeleted(dowmloadApp);
	}

	public void pauseTask(AppInfo2 app) {
		taskManager.pauseTask(app);
	}

	public void resumeTask(AppInfo2 app) {
		taskManager.resumeTask(app);
	}

	public AppInfo2 findTask(AppInfo2 app) {
		return taskManager.findTask(app);
	}
	
	/**
	 * Resolved with the context stored at construction.
	 */
	public String getFilePath(AppInfo2 appInfo) {
		return DownloadUtils.getFilePath(mContext,appInfo);
	}
}
