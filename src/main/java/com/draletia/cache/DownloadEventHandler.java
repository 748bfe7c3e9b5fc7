/*
 * Turns download engine callbacks into state changes on the matching task held by the manager.
 * Each handled event looks the task up by URL among active tasks and ignores URLs with no task. It
 * then updates the task's state and fields and notifies listeners. Failure, pause and resume also
 * persist the active list, while completion moves the task from the active list to history. Events
 * the manager does not track are left empty.
 */
package com.draletia.cache;

import android.app.Notification;
import android.content.Context;

import com.library.sdk.download.DownloadCallback;
import com.draletia.model.DownloadState;
import com.draletia.model.DownloadTask;
import com.draletia.utils.ToastUtils;

class DownloadEventHandler implements DownloadCallback {

	final DownloadTaskManager owner;
	
	DownloadEventHandler(DownloadTaskManager owner) {
		this.owner = owner;
	}
	/**
	 * Reason 4 gives the low internal storage message, 6 the check-network message, and anything
	 * else a plain failure message, each prefixed with the task title.
	 */
	private void showFailureToast(Context context, int reason, String title) {
        switch (reason) {
        case 4:
        	ToastUtils.show(context, title + "下载失败，内部存储空间不足");
        	break;
        case 6:
            ToastUtils.show(context, title + "下载失败，请检查网络");
            break;
        default:
            ToastUtils.show(context, title + "下载失败");
            break;
        }
    } 
	@Override
	public void onReady() {
		
	}

	@Override
	public void onDownloadCreated(Context context, String url) {
		
	}

	@Override
	public void onHttpStatus(Context context, String url, int httpCode) {
		
	}

	/**
	 * errorCode is kept and saved because restoreActiveTasks retries, after a restart, only failed
	 * tasks whose code is 6.
	 */
	@Override
	public void onDownloadFailed(Context context, String url, int reason, String filePath) {
		DownloadTask t = owner.findTaskByUrl(url);
        if (t != null) {
        	showFailureToast(context, reason, t.title);
            t.state = DownloadState.FAILED;
            t.errorCode = reason;
            owner.notifyTaskChanged(t);
            owner.saveDownloadingTasks(context);
        }
	}

	@Override
	public void onDownloadPaused(Context context, String url, long totalSize, String filePath) {
		DownloadTask t = owner.findTaskByUrl(url);
        if (t != null) {
            t.state = DownloadState.PAUSE;
            owner.notifyTaskChanged(t);
            owner.saveDownloadingTasks(context);
        }
	}

	@Override
	public void onNotification(Context context, String url, Notification notification) {
		
	}

	/**
	 * Both completion callbacks move the task to history, but only onDownloadFinished also calls
	 * completeTask to start the install and show the notification.
	 */
	@Override
	public void onDownloadCompleted(Context context, String url, String filePath) {
		DownloadTask t = owner.findTaskByUrl(url);
        if (t != null) {
        	t.filePath = filePath;
        	t.state = DownloadState.COMPLETED;
            owner.removeActiveTask(context, t);
            owner.addHistoryTask(context, t);
        }
	}

	/**
	 * Copies the engine's values into the task as they arrive: averageSpeed, truncated to int,
	 * becomes progress and remainBytes becomes downloadedBytes. Progress is only broadcast, never
	 * saved.
	 */
	@Override
	public void onProgress(Context context, String url, String md5, float averageSpeed,
			long remainBytes, long totalBytes, float speed, long remainTime) {
		DownloadTask t = owner.findTaskByUrl(url);

        if (t != null) {
            t.progress = (int)averageSpeed;
            t.downloadedBytes = remainBytes;
            t.totalBytes = totalBytes;
            t.speed = speed;
            t.remainingTime = remainTime;

            owner.notifyTaskChanged(t);
        }
	}

	@Override
	public void onNotificationUpdate(Context context, String url, String title,
			Notification notification) {
		
	}

	@Override
	public void onDownloadFinished(Context context, String url, String title, String path) {
		DownloadTask t = owner.findTaskByUrl(url);

        if (t != null) {
            t.filePath = path;
            t.state = DownloadState.COMPLETED;
            owner.removeActiveTask(context, t);
            owner.addHistoryTask(context, t);
            owner.completeTask(context, t);

        }
	}

	/**
	 * Started and waiting events are broadcast but not saved, so a restart sees whatever state was
	 * last persisted.
	 */
	@Override
	public void onDownloadStarted(String url) {
		DownloadTask t = owner.findTaskByUrl(url);

        if (t != null) {
            t.state = DownloadState.DOWNLOADING;

            owner.notifyTaskChanged(t);
        }
	}

	@Override
	public void onDownloadWaiting(String url, boolean isDelay) {
		DownloadTask t = owner.findTaskByUrl(url);

        if (t != null) {
            t.state = DownloadState.WAITTING;

            owner.notifyTaskChanged(t);
        }
	}

	/**
	 * Resume stores the file path the engine reports and saves, so after a restart this task is
	 * restarted as DOWNLOADING.
	 */
	@Override
	public void onDownloadResumed(Context context, String url, String filePath) {
		DownloadTask t = owner.findTaskByUrl(url);

        if (t != null) {
        	t.filePath = filePath;
            t.state = DownloadState.DOWNLOADING;
            owner.notifyTaskChanged(t);
            owner.saveDownloadingTasks(context);
        }
	}

	@Override
	public void onDownloadDeleted(Context context, String url, String filePath) {
		
	}

	@Override
	public void onDownloadCanceled(Context context, String url, String title) {
		
	}

}
