/*
 * Main-thread Runnable that shows a long toast saying the download was unexpectedly interrupted
 * and to try again later.
 */
package com.draletia.wajin.myad.activity;

import android.widget.Toast;

class DownloadErrorTask implements Runnable
{
	final DownloadTask task;

	DownloadErrorTask(DownloadTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		Toast.makeText(task.activity, "下载意外中断，请稍候再试", Toast.LENGTH_LONG)
				.show();
	}
}
