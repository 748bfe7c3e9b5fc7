package com.draletia.wajin.activity.zhuye;

import android.app.AlertDialog;

import com.draletia.wajin.R;

class EditPwdActivity$1$3 implements Runnable {

    @Override
    public void run()
    {
        outer.activity.loadingDialog.cancel();
        (new AlertDialog.Builder(outer.activity)).setMessage(R.string.network_error_message).setNegativeButton(R.string.confirm, null).show();
    }

    final EditPwdActivity$1 outer;
    EditPwdActivity$1$3(EditPwdActivity$1 outer1){
        super();
        outer = outer1;
    }

}
