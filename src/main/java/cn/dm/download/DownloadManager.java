/*
 * Gives one shared entry point for download tasks. User actions such as start, pause, resume and
 * cancel go straight to a TaskManager. This object is registered with that TaskManager as its
 * DownloadListener, and it relays each task event to a DownloadDispatcher that informs the
 * listeners added here. Both helpers are created once in the constructor, so all callers share the
 * same task manager and listener set.
 */
package cn.dm.download;

import android.content.Context;

import cn.dm.download.bean.AppInfo;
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

	private DownloadManager(Context context) {
		mContext = context;
		taskStore = DownloadDispatcher.getInstance(mContext);
		// The manager passes itself, so task events from TaskManager come back through the on...
		// methods below.
		taskManager = new TaskManager(context, this);
	}

	/**
	 * Synchronized lazy singleton: only the first call's context is kept, and later calls return
	 * the same instance whatever context they pass.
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
	 * The context given here goes to the task manager and is separate from the one stored at
	 * creation.
	 */
	public void startTask(Context mContext, AppInfo app) {
		taskManager.startTask(mContext, app);
	}

	/**
	 * Each on... callback only forwards the task to the matching notify method of the dispatcher,
	 * and no state changes here.
	 */
	@Override
	public void onAdded(AppInfo app) {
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


	/**
	 * Both lists come straight from the task manager; no copy is made here.
	 */
	public ArrayList<AppInfo> getDownloadingTasks() {
		return taskManager.getDownloadingTasks();
	}

	public ArrayList<AppInfo> getFinishedTasks() {
		return taskManager.getFinishedTasks();
	}

	private void openTask(Context context, AppInfo app) {
		taskManager.openTask(context, app);
	}

	private boolean hasListener(DownloadListener listener) {
		return taskStore.containsListener(listener);
	}

	@Override
	public void onPaused(AppInfo downloadApp) {
		taskStore.notifyPaused(downloadApp);
	}

	public void removeListener(DownloadListener listener) {
		taskStore.removeListener(listener);
	}

	private void cancelTaskById(int id) {
		taskManager.cancelTaskById(id);
	}

	public void cancelTask(Context context,AppInfo app) {
		taskManager.cancelTask(context, app);
	}

	private void queueTask(AppInfo app) {
		taskManager.queueTask(app);
	}

	@Override
	public void onCancelled(AppInfo dowmloadApp) {
		taskStore.notifyCancelled(dowmloadApp);
	}

	private void removeTask(AppInfo app) {
		taskManager.removeTask(app);
	}

	@Override
	public void onStarted(AppInfo app) {
		taskStore.notifyStarted(app);
	}

	private void retryTask(AppInfo app) {
		taskManager.updateTask(app);
	}

	private void removeTaskByUrl(String downUrl) {
		taskManager.removeTaskByUrl(downUrl);
	}

	@Override
	public void onFinished(AppInfo downloadApp) {
			taskStore.notifyFinished(downloadApp);
	}

	private void updateTask(AppInfo app) {
		taskManager.updateTask(app);
	}

	@Override
	public void onFailed(AppInfo dowmloadApp) {
		// A failed task ends as failed; it starts again only when the user asks for it.
		taskStore.notifyFailed(dowmloadApp);
	}

	@Override
	public void onProgress(AppInfo downloadApp) {
		taskStore.notifyProgress(downloadApp);
	}

	@Override
	public void onWaiting(AppInfo app) {
		taskStore.notifyWaiting(app);
	}

	@Override
	public void onInstalled(AppInfo app) {
		taskStore.notifyInstalled(app);
	}

	@Override
	public void onDeleted(AppInfo dowmloadApp) {
		taskStore.notifyDeleted(dowmloadApp);
	}

	public void pauseTask(AppInfo app) {
		taskManager.pauseTask(app);
	}

	public void resumeTask(AppInfo app) {
		taskManager.resumeTask(app);
	}

	public AppInfo findTask(AppInfo app) {
		return taskManager.findTask(app);
	}
	
	/**
	 * Resolves the path with the context stored on first creation, not a caller's.
	 */
	public String getFilePath(AppInfo appInfo) {
		return DownloadUtils.getFilePath(mContext,appInfo);
	}
}
