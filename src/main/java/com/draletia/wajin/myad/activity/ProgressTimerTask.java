/*
 * Timer task that, on each tick, reads the totals from the shared FileDownloader, builds a
 * progress message and posts it through DialogMessageUpdater. lastBytes holds the previous tick's
 * count, so the difference is the bytes received in the last interval.
 */
package com.draletia.wajin.myad.activity;

import android.app.AlertDialog;

import com.draletia.wajin.util.FileDownloader;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
	final MyOfferActivity activity;
	private int lastBytes = 0;
	private final FileDownloader helper;
	private final AlertDialog dialog;

	ProgressTimerTask(MyOfferActivity activity, FileDownloader helper,
			AlertDialog dialog)
	{
		this.activity = activity;
		this.helper = helper;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		int totalBytes = helper.getTotalLength();
		int downBytes = helper.getDownloadedBytes();
		// Sizes are turned into MB by dividing by 1024 twice, and speed is the byte delta divided
		// by 1024. For example, 2,097,152 bytes downloaded is 2.0 MB, and 512,000 bytes since the
		// last tick is 500 KB.
		String message = "" + String.format("", downBytes / 1024.0 / 1024)
				+ "" + String.format("", totalBytes / 1024.0 / 1024) + "" + String.format("", (downBytes - lastBytes) / 1024.0) + "";
		lastBytes = downBytes;
		activity.handler.post(new DialogMessageUpdater(this, dialog,
				message));
	}
}
