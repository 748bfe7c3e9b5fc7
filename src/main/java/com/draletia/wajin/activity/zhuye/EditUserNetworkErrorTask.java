/*
 * After a transport error, dismisses the loading dialog, which EditUserCallback.onError leaves
 * open, and shows a network-error alert with only a dismiss button.
 */
package com.draletia.wajin.activity.zhuye;

import android.app.AlertDialog;

import com.draletia.wajin.R;

class EditUserNetworkErrorTask implements Runnable {

    @Override
    public void run()
    {
        outer.activity.loadingDialog.cancel();
        (new AlertDialog.Builder(outer.activity)).setMessage(R.string.network_error_message).setNegativeButton(R.string.confirm, null).show();
    }

    final EditUserCallback outer;
    EditUserNetworkErrorTask(EditUserCallback outer){
        super();
        this.outer = outer;
    }

}
