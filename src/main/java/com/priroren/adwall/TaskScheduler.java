/*
 * Wraps one ScheduledThreadPoolExecutor with six core threads that serves both repeating and
 * one-shot tasks.
 */
package com.priroren.adwall;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TaskScheduler {
	private ScheduledThreadPoolExecutor executor = null;
	
	TaskScheduler() {
		executor = new ScheduledThreadPoolExecutor(6);
	}
	
	/**
	 * With a fixed delay, each run starts period units after the previous run ends, so runs of one
	 * task never overlap; a run that throws cancels all later runs.
	 */
	ScheduledFuture scheduleTask(Runnable task, long initialDelay, long period, TimeUnit unit) {
		return executor.scheduleWithFixedDelay(task, initialDelay, period, unit);
	}

	void submitTask(Runnable task) {
		// The returned Future is dropped, so an exception thrown by the task is not reported
		// anywhere.
		executor.submit(task);
	}
}
