/*
 * Wraps a DownloadTask so that a thread or executor can run its execute method.
 */
package com.talvara.wall.task;

class TaskRunnable implements Runnable {
	
	final DownloadTask task;

	TaskRunnable(DownloadTask task) {
		this.task = task;
	}

	public void run() {
		this.task.execute();
	}

}
