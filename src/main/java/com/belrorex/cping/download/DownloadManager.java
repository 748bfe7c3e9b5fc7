package com.belrorex.cping.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrorex.cping.http.HttpClient;
import com.belrorex.cping.util.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the download tasks, each on its own thread, keeps the unfinished ones in the preferences
 * (restored, to go on from their file, by init), and opens a finished package with the installer.
 */
public class DownloadManager {
	private static DownloadManager instance;
	public Context context;
	private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/** Keeps the application context and, on the first call, restarts the saved unfinished tasks. */
	public synchronized void init(Context ctx) {
		if (context != null) {
			return;
		}
		context = ctx.getApplicationContext();
		try {
			JSONArray saved = new JSONArray(context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE)
					.getString("tasks", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				JSONObject o = saved.getJSONObject(i);
				DownloadOptions options = new DownloadOptions();
				options.url = o.getString("url");
				options.filePath = o.getString("file");
				options.name = o.optString("name", null);
				options.createdTime = o.optLong("created");
				options.type = 1;
				DownloadTask task = new DownloadTask(context, options);
				task.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	synchronized DownloadTask findSameTask(DownloadTask task) {
		for (DownloadTask t : tasks) {
			if (t.equals(task)) {
				return t;
			}
		}
		return null;
	}

	synchronized boolean contains(DownloadTask task) {
		return tasks.contains(task);
	}

	synchronized void enqueue(final DownloadTask task) {
		if (!tasks.contains(task)) {
			tasks.add(task);
		}
		save();
		new Thread("yc-download") {
			@Override
			public void run() {
				((HttpClient) task.getResponse()).execute();
			}
		}.start();
	}

	void restart(DownloadTask task) {
		enqueue(task);
	}

	synchronized void remove(DownloadTask task) {
		tasks.remove(task);
		task.getResponse().finish();
		save();
	}

	boolean pauseOnFinished() {
		return false;
	}

	boolean pauseOnError() {
		return false;
	}

	void notifyStateChanged(DownloadTask task) {
		if (task.getState() == 4 || task.getState() == 5) {
			synchronized (this) {
				tasks.remove(task);
				save();
			}
		}
		if (task.getState() == 4 && context != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(task.getFile()), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	private void save() {
		if (context == null) {
			return;
		}
		JSONArray array = new JSONArray();
		try {
			for (DownloadTask t : tasks) {
				array.put(new JSONObject().put("url", t.getUrl()).put("file", t.getFile().getPath())
						.put("name", t.getName()).put("created", t.getCreatedTime()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE).edit().putString("tasks", array.toString())
				.commit();
	}
}
