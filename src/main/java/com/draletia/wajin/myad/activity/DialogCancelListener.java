/*
 * Button handler for the download dialog. A click asks the shared FileDownloader to cancel, and
 * DownloadTask checks isCancelled after download returns, so a cancelled download is never
 * installed.
 */
package com.draletia.wajin.myad.activity;

import android.content.DialogInterface;

import com.draletia.wajin.util.FileDownloader;

class DialogCancelListener implements DialogInterface.OnClickListener
{
	final MyOfferActivity activity;
	private final FileDownloader helper;

	DialogCancelListener(MyOfferActivity activity, FileDownloader helper)
	{
		this.activity = activity;
		this.helper = helper;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		helper.cancel();
	}
}
