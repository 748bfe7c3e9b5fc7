/*
 * Posted by ApkUpdater.checkVersion when the client is too old. It shows a non-cancelable alert
 * with the server's version text; the positive button starts the download and the negative button
 * exits the app.
 */
package com.draletia.wajin.util;

import android.app.AlertDialog;
import android.content.Context;

class UpdateDialogRunnable implements Runnable {
    private final String message;
    private final Context context;

    UpdateDialogRunnable(Context context,String message) {
        this.context=context;
        this.message=message;
    }
    @Override
    public void run() {
        new AlertDialog.Builder(this.context).setTitle("当前客户端版本过旧，已无法使用，请立即更新。").setCancelable(false).setMessage(message)
        .setPositiveButton("", new UpdateConfirmListener(this,context))
        .setNegativeButton("", new UpdateCancelListener(this,context)).show();
    }
}
