/*
 * Positive-button handler of the forced update dialog: it asks ApkUpdater to start the download
 * and shows a progress dialog, stored in ApkUpdater.progressDialog, only when the start succeeds.
 */
package com.draletia.wajin.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable dialog;
    private final Context context;
    UpdateConfirmListener(UpdateDialogRunnable dialog,Context context) {
        this.dialog = dialog;
                this.context=context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean hasSdcard=ApkUpdater.startDownload(context);
        // False also comes back when a download is already running or the URL is malformed, not
        // only when storage is missing.
        if(hasSdcard) {
            ApkUpdater.progressDialog=ProgressDialog.show(context, null, "更新包下载中,请您稍待片刻...");
        }
    }
}
