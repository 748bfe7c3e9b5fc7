/*
 * After a transport error, dismisses the activity's loading dialog, which EditPwdCallback.onError
 * leaves open, and then shows a network-error alert with only a dismiss button.
 */
package com.draletia.wajin.activity.zhuye;

import android.app.AlertDialog;

import com.draletia.wajin.R;

class EditPwdNetworkErrorTask implements Runnable {

    @Override
    public void run()
    {
        outer.activity.loadingDialog.cancel();
        (new AlertDialog.Builder(outer.activity)).setMessage(R.string.network_error_message).setNegativeButton(R.string.confirm, null).show();
    }

    final EditPwdCallback outer;
    EditPwdNetworkErrorTask(EditPwdCallback outer){
        super();
        this.outer = outer;
    }

}
