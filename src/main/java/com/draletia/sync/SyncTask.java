/*
 * Timer callback that sends at most one reward request each time the device is connected.
 */
package com.draletia.sync;

import android.content.Context;

import com.draletia.api.core.PushManager;
import com.draletia.util.NetworkUtil;

import java.util.TimerTask;

class SyncTask extends TimerTask {
	Context context = null;
	final SyncScheduler outer;
	
	public SyncTask(SyncScheduler scheduler,Context context)
	{
		outer = scheduler;
		this.context = context;
	}
	
	@Override
	public void run() {
		// Losing the network clears running, so the first tick after reconnecting sends a new
		// request.
		if (!NetworkUtil.isConnected(context.getApplicationContext()))
		{
			outer.running = false;
		}
		else
		{
			if ( !outer.running )
			{
				PushManager.getDefault().requestReward(context, new SyncCallback(this));
				outer.running = true;
			}
		}
	}
}
