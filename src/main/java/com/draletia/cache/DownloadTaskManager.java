/*
 * Singleton that keeps three task lists and coordinates them with the download engine: active
 * downloads, finished history, and tasks handed to the installer. initialize restores history and
 * active tasks from files under the data path. registerLibraryListener hooks a
 * DownloadEventHandler whose events move tasks between the lists. installTask records a task as
 * installing, and onInstalled removes it and starts activation with an ActivationCallback. Every
 * list change fires TaskChangeListeners and rewrites the matching file, and the getters return the
 * live lists.
 */
package com.draletia.cache;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.library.sdk.download.DownloadEngine;
import com.library.sdk.image.ImageCache;
import com.draletia.api.core.PushManager;
import com.draletia.callback.ResultListener;
import com.draletia.downloadmanager.draletiaDownloadManager;
import com.draletia.model.DownloadState;
import com.draletia.model.DownloadTask;
import com.draletia.model.PackageChecker;
import com.draletia.utils.AppUtils;
import com.draletia.utils.ObjectStore;
import com.draletia.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager {

    /**
     * Listeners run in registration order; the add methods reject null and duplicates.
     */
    private List<TaskChangeListener> changeListeners;
    private List<ProgressListener> progressListeners;

    private List<DownloadTask> historyTasks;
    private List<DownloadTask> activeTasks;
    /**
     * Tasks whose APK was passed to the installer, waiting for onInstalled to match them by
     * taskId.
     */
    private List<DownloadTask> installingTasks;
    private DownloadEventHandler handler;
    private static DownloadTaskManager instance;
    
	private final int initialFlag = 0;
	private final int enabledFlag = 0x1;

    private DownloadTaskManager() {
    	changeListeners = new ArrayList<TaskChangeListener>();
    	progressListeners = new ArrayList<ProgressListener>();
        historyTasks = new ArrayList<DownloadTask>();
        activeTasks = new ArrayList<DownloadTask>();
        installingTasks = new ArrayList<DownloadTask>();
        // Caps the shared engine at two concurrent downloads when the manager is first created.
        DownloadEngine.getInstance().setMaxTasks(2);
    }

    private boolean initialized = false;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * constructing a manager.
     */
    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called by the manager and both callback classes; listeners run on the calling thread.
     */
    void notifyTaskChanged(DownloadTask task) {
        for (TaskChangeListener listener : changeListeners) {
            listener.onTaskChanged(task);
        }
    }

    /**
     * Posts one summary notification counting active and finished tasks; for example, 2 active and
     * 3 in history put 2 and 3 into the text. Nothing is posted when both lists are empty. The id
     * is the package name's hash, so each call replaces the previous summary and finishTask can
     * cancel it by the same id.
     */
    private void updateNotification(Context context) {
        try {
        	int notifiId = android.R.drawable.stat_sys_download;

			final int runningTaskSize = getDownloadingTasks().size();
			final int historyTaskSize = getHistoryTasks().size();

		    String contentText = String.format("进行中%s个，已完成%s个，点击查看", runningTaskSize, historyTaskSize);

			if (runningTaskSize != 0 || historyTaskSize != 0) {
				
				String title = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();

				Intent intent = new Intent(context, draletiaDownloadManager.class);
				final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
						intent, 1);
				Notification n = new Notification();
		        n.icon = runningTaskSize != 0 ?android.R.drawable.stat_sys_download :android.R.drawable.stat_sys_download_done;
		        n.defaults = Notification.DEFAULT_SOUND;
		        n.flags |= Notification.FLAG_AUTO_CANCEL;
		        n.tickerText = contentText;
		        n.setLatestEventInfo(context, title, contentText, pendingIntent);
		        n.contentView.setImageViewResource(android.R.id.icon, runningTaskSize != 0 ?notifiId : android.R.drawable.stat_sys_download_done);
		        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		        notificationManager.notify(context.getPackageName().hashCode(), n);	
			}
		} catch (Exception e) {
		}
    }

    /**
     * Writes the whole active list to the downloading file; called after each active-list change
     * so a restart can resume it.
     */
    final synchronized void saveDownloadingTasks(Context context) {
        ObjectStore.write(StorageUtils.getDataPath(context) + "downloading", activeTasks);
    }

    /**
     * Refreshes the summary first, then builds a per-task notification using the cached icon
     * bitmap when one exists, posted and cancelled under the taskId hash.
     */
    private void showCompletedNotification(Context context, DownloadTask task) {
        if (task == null
                || task.taskId == null) return;

        updateNotification(context);
        try { 
        	Intent intent = new Intent();
        	final String title = task.title;
        	String contentText = title + "下载完成。";
        	final PendingIntent pendingIntent = PendingIntent.getActivity(
        			context, 1, intent, 1);
        	Notification n = new Notification();
        	n.icon = android.R.drawable.stat_sys_download_done;
        	n.defaults = Notification.DEFAULT_SOUND;
        	n.flags |= Notification.FLAG_AUTO_CANCEL;
        	n.tickerText = contentText;
        	n.setLatestEventInfo(context, title, "下载完成。", pendingIntent);
        	Bitmap bm = ImageCache.getInstance().getBitmap(task.iconUrl, false);
        	if (bm != null) {
        		n.contentView.setImageViewBitmap(android.R.id.icon, bm); 
        	}

        	if (task.taskId == null) return;

        	NotificationManager notificationManager = (NotificationManager) context
        			.getSystemService(Context.NOTIFICATION_SERVICE);
        	notificationManager.notify(task.taskId.hashCode(), n);
        	notificationManager.cancel(task.taskId.hashCode());

        } catch (Exception e) {
        	Log.w("notify:", "warn:", e);
        }
    }

    private synchronized void saveHistory(Context context) {
        ObjectStore.write(StorageUtils.getDataPath(context) + "history", historyTasks);
    }

    /**
     * Adds only a task not already present, using DownloadTask equality; a new task is reset to
     * DISPLAY, broadcast and persisted.
     */
    private void addActiveTask(Context context, DownloadTask task) {
        if (!activeTasks.contains(task)) {
            activeTasks.add(task);
            task.state = DownloadState.DISPLAY;
            notifyTaskChanged(task);
            saveDownloadingTasks(context);
        }
    }

    private List<DownloadTask> loadDownloadingTasks(Context context) {
        return (List<DownloadTask>) ObjectStore
                .read(StorageUtils.getDataPath(context) + "downloading");
    }

    /**
     * Package-private together with addHistoryTask so DownloadEventHandler can move a completed
     * task from one list to the other.
     */
    final void removeActiveTask(Context context, DownloadTask task) {
        activeTasks.remove(task);
        notifyTaskChanged(task);
        saveDownloadingTasks(context);
    }

    private List<DownloadTask> loadHistory(Context context) {
        return (List<DownloadTask>) ObjectStore
                .read(StorageUtils.getDataPath(context) + "history");
    }

    final void addHistoryTask(Context context, DownloadTask task) {
        if (!historyTasks.contains(task)) {
            historyTasks.add(task);
            notifyTaskChanged(task);
            saveHistory(context);
        }
    }

    /**
     * Reads the saved list only when memory is empty and substitutes an empty list when the read
     * yields null. It then restarts tasks saved as DOWNLOADING or failed with code 6; other tasks
     * stay idle until started again.
     */
    private void restoreActiveTasks(Context context) {
    	synchronized (activeTasks) {
    		if (activeTasks.isEmpty()) {
    			activeTasks = loadDownloadingTasks(context);
    			if (activeTasks == null) {
    				activeTasks = new ArrayList<DownloadTask>();
    			}
    		}
    		for (int i = activeTasks.size() - 1; i >= 0; i--) {
    			final DownloadTask task = activeTasks.get(i);
    			// error code 6 is the network failure case
    			if (task.state == DownloadState.DOWNLOADING || (task.state == DownloadState.FAILED && task.errorCode == 6)) {
    				startDownload(context, task);
    			}
    		}
    	}
    }

    private void removeHistoryTask(Context context, DownloadTask task) {
        historyTasks.remove(task);
        notifyTaskChanged(task);
        saveHistory(context);
    }

    /**
     * Reconciles saved history with the device: installed packages become INSTALLED and the rest
     * COMPLETED. An uninstalled task whose file is gone is dropped, and the backward loop keeps
     * indices valid while removing. The cleaned list is then saved back.
     */
    private void restoreHistory(Context context) {
    	synchronized (historyTasks) {
    		if (historyTasks.isEmpty()) {
    			historyTasks = loadHistory(context);
    			if (historyTasks == null) {
    				historyTasks = new ArrayList<DownloadTask>();
    			}
    		}
    		for (int i = historyTasks.size() - 1; i >= 0; i--) {
    			DownloadTask t = historyTasks.get(i);
    			if (PackageChecker.getInstance().isInstalled(context, t.taskId)) {
    				t.state = DownloadState.INSTALLED;
    			} else {
    				t.state = DownloadState.COMPLETED;
    				if (!fileExists(t.filePath)) {
    					historyTasks.remove(i);
    				}
    			}
    		}
    		saveHistory(context);
    	}
    }

    /**
     * Linear search of active tasks by URL without locking; findTaskByUrl does the same under the
     * activeTasks lock.
     */
    public DownloadTask getTaskByUrl(String url) {

        for (DownloadTask t : activeTasks) {
            if (TextUtils.equals(url, t.url)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Forwards the value to every ProgressListener on the caller's thread.
     */
    public void dispatchProgress(long progress) {
    	for (ProgressListener listener : progressListeners) {
    		listener.onProgress(progress);
    	}
    }
    /**
     * Only asks the engine to pause; task states change when the engine's paused callback arrives.
     */
    public void pauseAllDownloading(Context context) {
    	synchronized (activeTasks) {
    		for (DownloadTask task : activeTasks) {
    			if (task.state == DownloadState.DOWNLOADING) {
    				DownloadEngine.getInstance().pauseDownloads(context, new String[] { task.url });
    			}
    		}
    	}
    }


    /**
     * Ignores a null task or empty URL. A task missing from the active list is swapped for an
     * active task with the same URL if there is one, which keeps a second task for that URL out of
     * the list; otherwise it is added as DISPLAY. A DISPLAY task refreshes the summary
     * notification. Any state except WAITTING becomes DOWNLOADING before the engine downloads to
     * the task's save path.
     */
    public synchronized void startDownload(Context context, DownloadTask task) {
        if (task == null
                || TextUtils.isEmpty(task.url)) return;

        if (!activeTasks.contains(task)) {
            DownloadTask t = getTaskByUrl(task.url);
            if (t == null) {
                addActiveTask(context, task);
            } else {
                task = t;
            }
        }

        if (task.state == DownloadState.DISPLAY) {
            updateNotification(context);
        }

        if (task.state != DownloadState.WAITTING) {
            task.state = DownloadState.DOWNLOADING;
        }

        notifyTaskChanged(task);

        DownloadEngine.getInstance().download(context, task.url, task.getSavePath(), false);

    }

    /**
     * Resets the task to DISPLAY with zero progress. With isRemoved it leaves the active list and
     * the engine drops the download; otherwise it leaves history. Either way the file is then
     * opened through the engine, and the summary notification is cancelled when taskId is set.
     */
    public synchronized void finishTask(Context context, DownloadTask task, boolean isRemoved) {

        task.state = DownloadState.DISPLAY;
        task.progress = 0;

        if (isRemoved) {
            this.removeActiveTask(context, task);
            DownloadEngine.getInstance().removeDownload(context, task.url);

        } else {
            removeHistoryTask(context, task);
            notifyTaskChanged(task);
        }

        openDownloadedFile(context, task);

        // clear the notification
        if (task.taskId != null) {

            NotificationManager notifyMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            notifyMgr.cancel(context.getPackageName().hashCode());

        }
    }

    /**
     * Loads history if empty, then installs a COMPLETED task still awaiting install. Otherwise it
     * launches the package when the checker reports it installed, and a failed launch is only
     * printed.
     */
    public void openTask(Context context, String taskId) {
        if (historyTasks == null || historyTasks.isEmpty()) {
            restoreHistory(context);
        }

        DownloadTask t = findInstalling(taskId);
        if (t != null && t.state == DownloadState.COMPLETED) {
            installTask(context, t);
            return;
        }

        if (PackageChecker.getInstance().getInstalledInfo(context, taskId) != null) {
        	try {
				AppUtils.launchApp(context, taskId);
			} catch (Exception e) {
				e.printStackTrace();
			}
        } 
    }

    /**
     * Sends a URL straight to the engine without tracking a task, so DownloadEventHandler finds no
     * task for its events and ignores them.
     */
    public synchronized void enqueueDownload(Context context, String url, String filePath) {
    	DownloadEngine.getInstance().download(context, url, filePath, false);
    }
    public synchronized void addProgressListener(ProgressListener listener) {
    	if (listener != null && !progressListeners.contains(listener)) {
    		progressListeners.add(listener);
    	}
    }
    public synchronized void addTaskListener(TaskChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
        	changeListeners.add(listener);
        }
    }

    /**
     * Read by ActivationCallback when activation ends; while null, results are applied but not
     * reported.
     */
    ResultListener activationListener;
    public void setResultListener(ResultListener listener) {
        this.activationListener = listener;
    }

    /**
     * Registers at most one handler until unregisterLibraryListener clears it.
     */
    public void registerLibraryListener() {
        if (handler == null) {
            handler = new DownloadEventHandler(this);
            DownloadEngine.getInstance().addCallback(handler);
        }
    }

    /**
     * Restores once per manager, history before active tasks; the active restore may start
     * downloads at once.
     */
    public synchronized void initialize(Context context) {

        if (!initialized) {
            restoreHistory(context);
            restoreActiveTasks(context);
            initialized = true;
        }
    }

    /**
     * PAUSE is set and broadcast before the engine is asked, so listeners see it before the
     * engine's paused callback.
     */
    public synchronized void pauseTask(Context context, DownloadTask task) {
        task.state = DownloadState.PAUSE;
        notifyTaskChanged(task);

        DownloadEngine.getInstance().pauseDownloads(context, new String[]{task.url});
    }

    /**
     * Marks a matching history task INSTALLED, then removes the matching installing task and
     * starts its activation. A package with no installing entry is not activated.
     */
    public void onInstalled(final Context context, String taskId) {

        DownloadTask task = findHistoryTask(taskId);
        if (task != null) {
            task.state = DownloadState.INSTALLED;
            notifyTaskChanged(task);
            saveHistory(context);
        }

        final DownloadTask installingTask = findInstalling(taskId);

        if (installingTask != null) {
            installingTasks.remove(installingTask);

            PushManager.getInstance().activate(context, installingTask,
                    new ActivationCallback(this, installingTask, context));
        }
    }

    public synchronized void removeTaskListener(TaskChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void onStateChanged(Context context, String url) {
    }

    /**
     * True only for a non-empty path naming an existing regular file, not a directory.
     */
    public boolean fileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile();
    }

    public DownloadTask findInstalling(String taskId) {
    	synchronized (installingTasks) {
    		for (DownloadTask t : installingTasks) {
    			if (TextUtils.equals(t.taskId, taskId)) {
    				return t;
    			}
    		}
    		return null;
    	}
    }

    public void unregisterLibraryListener() {
        if (handler != null) {
            DownloadEngine.getInstance().removeCallback(handler);
            handler = null;
        }
    }

    /**
     * Restarts tasks that were DOWNLOADING or WAITTING, forcing both to DOWNLOADING first.
     */
    public void resumeAllDownloading(Context context) {
        if (activeTasks.isEmpty()) return;
        for (DownloadTask task : activeTasks) {
            if (task.state == DownloadState.DOWNLOADING
                    || task.state == DownloadState.WAITTING) {
                task.state = DownloadState.DOWNLOADING;
                startDownload(context, task);
            }
        }
    }

    public void openDownloadedFile(Context context, DownloadTask task) {
        if (task != null
                && !TextUtils.isEmpty(task.filePath)) {
            DownloadEngine.getInstance().openFile(context, task.filePath);
        }
    }

    public DownloadTask findHistoryTask(String taskId) {
    	synchronized (historyTasks) {
    		for (DownloadTask t : historyTasks) {
    			if (TextUtils.equals(t.taskId, taskId)) {
    				return t;
    			}
    		}
    		return null;
    	}
    }

    public List<DownloadTask> getDownloadingTasks() {
        return activeTasks;
    }

    public void setDownloadDirectory(Context context) {
    	DownloadEngine.getInstance().setDownloadDirectory(StorageUtils.getDownloadPath(context));
    }

    /**
     * Hands the APK to the installer, or drops the task from history if its file is missing, then
     * posts the completion notification.
     */
    public void completeTask(Context context, DownloadTask task) {
        if (task == null) return;
        installTask(context, task);
        showCompletedNotification(context, task);
    }

    /**
     * A missing file resets the task to DISPLAY without saving; an existing file sets COMPLETED
     * and saves history.
     */
    public void markTaskState(Context context, String packageName) {
        DownloadTask task = findHistoryTask(packageName);
        if (task != null) {
            if (!fileExists(task.filePath)) {
                task.state = DownloadState.DISPLAY;
            } else {
                task.state = DownloadState.COMPLETED;
                saveHistory(context);
            }
            notifyTaskChanged(task);
        }
    }

    public DownloadTask findTaskByUrl(String url) {
    	synchronized (activeTasks) {
    		for (DownloadTask t : activeTasks) {
                if (TextUtils.equals(url, t.url)) {
                    return t;
                }
            }
    		return null;
    	}
    }

    public List<DownloadTask> getHistoryTasks() {
        return historyTasks;
    }

    /**
     * With the file present, starts the installer and records the task once for onInstalled;
     * without it, the task returns to DISPLAY and leaves history.
     */
    public void installTask(Context context, DownloadTask task) {
        if (fileExists(task.filePath)) {
            AppUtils.installApk(context, task.filePath);
            if (!installingTasks.contains(task)) {
                installingTasks.add(task);
            }
        } else {
            task.state = DownloadState.DISPLAY;
            removeHistoryTask(context, task);
        }
    }
    
	public boolean isInitialized() {
		return initialized;
	}
}
