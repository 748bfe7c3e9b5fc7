/*
 * Background Runnable that downloads one APK to a file. Unless the download was cancelled, it then
 * opens the installer and starts the offer service for the ad. An IOException is reported through
 * a toast posted to the activity's handler.
 */
package com.draletia.wajin.myad.activity;

import android.app.AlertDialog;

import com.draletia.wajin.myad.model.AdInfo;
import com.draletia.wajin.util.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Timer;

class DownloadTask implements Runnable
{
	final MyOfferActivity activity;
	private final Timer timer;
	private final AlertDialog dialog;
	private final FileDownloader helper;
	private final URL url;
	private final File file;
	private final AdInfo adInfo;

	DownloadTask(MyOfferActivity activity, Timer timer, AlertDialog dialog,
			FileDownloader helper, URL url, File file, AdInfo adInfo)
	{
		this.activity = activity;
		this.timer = timer;
		this.dialog = dialog;
		this.helper = helper;
		this.url = url;
		this.file = file;
		this.adInfo = adInfo;
	}

	@Override
	public void run()
	{
		try
		{
			helper.download(url, file);
			// Cancellation is checked after download returns, so a cancelled file is neither
			// installed nor rewarded.
			if (helper.isCancelled())
				return;
			activity.installApk(file);
			activity.startOfferService(adInfo);
		} catch (IOException ex)
		{
			ex.printStackTrace();
			activity.handler.post(new DownloadErrorTask(this));
		} finally
		{
			timer.cancel();
			dialog.dismiss();
		}
	}
}
