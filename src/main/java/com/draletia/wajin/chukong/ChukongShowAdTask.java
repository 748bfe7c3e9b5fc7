/*
 * Runnable that makes one call on the owning activity's SDK view with the activity, 1.0 and the
 * slot id. When that call throws PBException it prints the trace and hands control back to the
 * activity's retry loop, which caps the attempts.
 */
package com.draletia.wajin.chukong;

import com.punchbox.exception.PBException;

class ChukongShowAdTask implements Runnable
{
	final ChukongRetryTask task;

	ChukongShowAdTask(ChukongRetryTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		try
		{
			task.owner.adView.a(task.owner, 1.0, task.owner.adSlotId);
		} catch (PBException e)
		{
			e.printStackTrace();
			task.owner.loadAdWithRetry();
		}
	}
}
