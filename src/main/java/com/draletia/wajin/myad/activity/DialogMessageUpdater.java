/*
 * Runnable posted to the main thread by ProgressTimerTask, so the dialog's message is set there
 * rather than on the timer thread.
 */
package com.draletia.wajin.myad.activity;

import android.app.AlertDialog;

class DialogMessageUpdater implements Runnable
{
	final ProgressTimerTask task;
	private final AlertDialog dialog;
	private final String message;

	DialogMessageUpdater(ProgressTimerTask task, AlertDialog dialog,
			String message)
	{
		this.task = task;
		this.dialog = dialog;
		this.message = message;
	}

	@Override
	public void run()
	{
		dialog.setMessage(message);
	}
}
