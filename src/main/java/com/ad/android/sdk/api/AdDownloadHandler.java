/*
 * Handles messages on the download service's handler. Message 1 carries an APK path in msg.obj:
 * the handler clears the service's downloading flag, calls preDownload, and then opens the package
 * installer on that file. Other message codes go straight to the base Handler.
 */
package com.ad.android.sdk.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class AdDownloadHandler extends Handler {

    final AdDownloadService service;

    AdDownloadHandler(AdDownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
            	service.mIsDownloading = false;
            	service.preDownload();

                // msg.obj must be a String path. Any exception here, including a failed cast or
                // startActivity failing, is logged and the installer is not shown.
                String path = (String) msg.obj;

                Intent intent2 = new Intent();
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.setDataAndType(Uri.fromFile(new File(path)),
                        "application/vnd.android.package-archive");
                service.startActivity(intent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.handleMessage(msg);
    }
}
