/*
 * Negative-button handler of the forced update dialog: it runs AppExitHelper.cleanup with the
 * stored context, then ends the process with System.exit(0), so declining the update closes the
 * app.
 */
package com.draletia.wajin.util;

import android.content.Context;
import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateDialogRunnable dialog;
    private final Context context;
    UpdateCancelListener(UpdateDialogRunnable dialog,Context context) {
        this.dialog = dialog;
        this.context=context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppExitHelper.cleanup(context);
              //退出
              System.exit(0);
    }
}
