/*
 * Runs a SyncTask on a Timer thread right away and then every 5000 ms; the volatile running flag
 * is shared with the task.
 */
package com.draletia.sync;

import android.content.Context;

import java.util.Timer;

public class SyncScheduler {
	private final long intervalMillis = 5*1000;
	
	private Timer timer = null;
	private SyncTask syncTask = null;
	
	public volatile boolean running = false;
	private static SyncScheduler instance = null;
	
	private SyncScheduler()
	{
		
	}
	
	public synchronized static SyncScheduler getInstance()
	{
		if ( instance == null)
		{
			instance = new SyncScheduler();
		}
		return instance;
	}
	
	public void stop()
	{
		// Acts only when both the timer and the task exist; after it runs, start must build a new
		// Timer.
		if ( timer != null && syncTask != null)
		{
			timer.purge();
			timer.cancel();
			syncTask = null;
		}
	}
	
	public void start(Context context)
	{
		syncTask = new SyncTask(this, context);
		timer = new Timer();
		timer.schedule(syncTask, 0, intervalMillis);
	}
}
