package cn.dm.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.dm.download.bean.AppInfo;
import cn.dm.download.listener.DownloadListener;
import cn.dm.download.listener.DownloadListener2;
import cn.dm.download.util.DownloadConstants;
import cn.dm.download.util.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the wall's downloads (at most DownloadConstants.MAX_THREADS at once, the rest wait) and reports
 * each state change to its listener. State codes are those of util/DownloadConstants.
 */
public final class TaskManager {
	private final Context context;
	private final DownloadListener listener;
	private final ArrayList<AppInfo> downloading = new ArrayList<AppInfo>();
	private final ArrayList<AppInfo> finished = new ArrayList<AppInfo>();
	private final Map<String, Worker> workers = new HashMap<String, Worker>();

	public TaskManager(Context context, DownloadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public synchronized void startTask(Context ctx, AppInfo app) {
		AppInfo task = findTask(app);
		if (task == null) {
			task = app;
			downloading.add(task);
			listener.onAdded(task);
		}
		if (workers.containsKey(task.getDownloadUrl())) {
			return;
		}
		if (workers.size() < DownloadConstants.MAX_THREADS) {
			Worker w = new Worker(task);
			workers.put(task.getDownloadUrl(), w);
			task.setDownloadStatus(2);
			listener.onStarted(task);
			w.start();
		} else {
			task.setDownloadStatus(1);
			listener.onWaiting(task);
		}
	}

	public synchronized AppInfo findTask(AppInfo app) {
		for (AppInfo t : downloading) {
			if (t.getDownloadUrl() != null && t.getDownloadUrl().equals(app.getDownloadUrl())) {
				return t;
			}
		}
		return null;
	}

	public synchronized ArrayList<AppInfo> getDownloadingTasks() {
		return new ArrayList<AppInfo>(downloading);
	}

	public synchronized ArrayList<AppInfo> getFinishedTasks() {
		return new ArrayList<AppInfo>(finished);
	}

	public synchronized void pauseTask(AppInfo app) {
		AppInfo task = findTask(app);
		if (task != null) {
			Worker w = workers.remove(task.getDownloadUrl());
			if (w != null) {
				w.stopped = true;
			}
			task.setDownloadStatus(3);
			listener.onPaused(task);
			startNext();
		}
	}

	public void resumeTask(AppInfo app) {
		startTask(context, app);
	}

	public void updateTask(AppInfo app) {
		startTask(context, app);
	}

	public void queueTask(AppInfo app) {
		startTask(context, app);
	}

	public synchronized void pauseAll() {
		for (AppInfo t : new ArrayList<AppInfo>(downloading)) {
			if (workers.containsKey(t.getDownloadUrl())) {
				pauseTask(t);
			}
		}
	}

	public synchronized void stopAllTasks() {
		for (Worker w : workers.values()) {
			w.stopped = true;
		}
		workers.clear();
	}

	public synchronized void cancelTask(Context ctx, AppInfo app) {
		AppInfo task = findTask(app);
		if (task != null) {
			Worker w = workers.remove(task.getDownloadUrl());
			if (w != null) {
				w.stopped = true;
			}
			downloading.remove(task);
			new File(DownloadUtils.getFilePath(ctx, task) + DownloadConstants.TEMP_SUFFIX).delete();
			task.setDownloadStatus(6);
			listener.onCancelled(task);
			startNext();
		}
	}

	public synchronized void cancelTaskById(int id) {
		for (AppInfo t : new ArrayList<AppInfo>(downloading)) {
			if (t.getAppId() == id) {
				cancelTask(context, t);
			}
		}
	}

	public synchronized void removeTask(AppInfo app) {
		AppInfo task = findTask(app);
		if (task != null) {
			cancelTask(context, task);
		}
		for (AppInfo t : new ArrayList<AppInfo>(finished)) {
			if (t.getDownloadUrl() != null && t.getDownloadUrl().equals(app.getDownloadUrl())) {
				finished.remove(t);
				new File(DownloadUtils.getFilePath(context, t)).delete();
				t.setDownloadStatus(9);
				listener.onDeleted(t);
			}
		}
	}

	public void removeTaskByUrl(String downUrl) {
		AppInfo app = new AppInfo();
		app.setDownloadUrl(downUrl);
		removeTask(app);
	}

	/** Marks finished tasks whose app is now installed. */
	public synchronized void checkTasks() {
		PackageManager pm = context.getPackageManager();
		for (AppInfo t : finished) {
			if (t.getDownloadStatus() != 8) {
				try {
					pm.getPackageInfo(t.getPackageName(), 0);
					t.setDownloadStatus(8);
					listener.onInstalled(t);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		}
	}

	/** Opens the downloaded package with the system installer. */
	public void openTask(Context ctx, AppInfo app) {
		File file = new File(DownloadUtils.getFilePath(ctx, app));
		if (file.isFile()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}

	private synchronized void startNext() {
		for (AppInfo t : downloading) {
			if (t.getDownloadStatus() == 1) {
				startTask(context, t);
				return;
			}
		}
	}

	/** refused: SpaceChecker refused the download and has reported why; listeners get no onFailed. */
	private synchronized void done(Worker w, boolean ok, boolean refused) {
		AppInfo task = w.task;
		if (workers.get(task.getDownloadUrl()) != w) {
			return;
		}
		workers.remove(task.getDownloadUrl());
		if (ok) {
			downloading.remove(task);
			finished.add(task);
			task.setApkPath(DownloadUtils.getFilePath(context, task));
			task.setDownloadStatus(4);
			task.setDownloadTime(System.currentTimeMillis());
			listener.onFinished(task);
			openTask(context, task);
		} else {
			task.setDownloadStatus(5);
			if (!refused) listener.onFailed(task);
		}
		startNext();
	}

	private final class Worker extends Thread implements DownloadListener2 {
		final AppInfo task;
		volatile boolean stopped;
		private volatile boolean running;

		Worker(AppInfo task) {
			super("dm-download");
			this.task = task;
		}

		@Override
		public void run() {
			running = true;
			boolean ok = false, refused = false;
			try {
				String path = DownloadUtils.getFilePath(context, task);
				File temp = new File(path + DownloadConstants.TEMP_SUFFIX);
				temp.delete();
				HttpURLConnection conn = (HttpURLConnection) new URL(task.getDownloadUrl()).openConnection();
				long length = conn.getContentLength();
				task.setSize(length);
				refused = !(new SpaceChecker(task, this).checkSpaceAndStart(length, path) && temp.isFile());
				if (!refused) {
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(temp);
					byte[] buf = new byte[8192];
					for (int n; !stopped && (n = in.read(buf)) != -1;) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					ok = !stopped && temp.renameTo(new File(path));
				}
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
			running = false;
			if (!stopped) {
				done(this, ok, refused);
			}
		}

		@Override
		public boolean isRunning() {
			return running;
		}

		@Override
		public boolean isFinished() {
			return !isAlive();
		}

		@Override
		public void onDownloadAdded(AppInfo appModel) {
			listener.onAdded(appModel);
		}

		@Override
		public void onDownloadComplete(AppInfo appModel) {
			listener.onFinished(appModel);
		}

		@Override
		public void onDownloadPaused(AppInfo appModel) {
			listener.onPaused(appModel);
		}

		@Override
		public void onDownloadFailed(AppInfo appModel) {
			listener.onFailed(appModel);
		}

		@Override
		public void onFileDeleted(String app) {
		}

		@Override
		public void onFileRenamed(String apk) {
		}
	}
}
