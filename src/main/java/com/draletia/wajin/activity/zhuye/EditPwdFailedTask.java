/*
 * Shows a password-change failure alert whose button has no listener, so dismissing it leaves the
 * activity open for another try.
 */
package com.draletia.wajin.activity.zhuye;

import android.app.AlertDialog;

import com.draletia.wajin.R;

class EditPwdFailedTask implements Runnable {

    @Override
    public void run()
    {
        (new AlertDialog.Builder(outer.activity)).setMessage(R.string.pwd_modify_failed).setNegativeButton(R.string.confirm, null).show();
    }

    final EditPwdCallback outer;
    EditPwdFailedTask(EditPwdCallback outer){
        super();
        this.outer = outer;
    }

}
