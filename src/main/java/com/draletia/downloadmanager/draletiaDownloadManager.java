package com.draletia.downloadmanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draletia.cache.DownloadTaskManager;
import com.draletia.cache.TaskChangeListener;
import com.draletia.model.DownloadState;
import com.draletia.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The download list that the SDK's notification opens: running and finished tasks with their state;
 * a tap pauses, resumes, installs or opens the task, as its state allows.
 */
public class draletiaDownloadManager extends Activity implements TaskChangeListener {
	final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DownloadTask task = tasks.get(position);
				DownloadTaskManager manager = DownloadTaskManager.getInstance();
				if (task.state == DownloadState.DOWNLOADING || task.state == DownloadState.WAITTING) {
					manager.pauseTask(draletiaDownloadManager.this, task);
				} else if (task.state == DownloadState.COMPLETED) {
					manager.installTask(draletiaDownloadManager.this, task);
				} else if (task.state == DownloadState.INSTALLED) {
					manager.openTask(draletiaDownloadManager.this, task.taskId);
				} else {
					manager.startDownload(draletiaDownloadManager.this, task);
				}
			}
		});
		setContentView(list);
		DownloadTaskManager.getInstance().addTaskListener(this);
		refresh();
	}

	@Override
	public void onTaskChanged(DownloadTask task) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	void refresh() {
		tasks.clear();
		tasks.addAll(DownloadTaskManager.getInstance().getDownloadingTasks());
		tasks.addAll(DownloadTaskManager.getInstance().getHistoryTasks());
		adapter.clear();
		for (DownloadTask t : tasks) {
			adapter.add(t.title + "  " + t.state + (t.state == DownloadState.DOWNLOADING ? " " + t.progress + "%" : ""));
		}
	}

	@Override
	protected void onDestroy() {
		DownloadTaskManager.getInstance().removeTaskListener(this);
		super.onDestroy();
	}
}
