package com.draletia.wajin.activity.zhuye;

import android.app.AlertDialog;

import com.draletia.wajin.R;

class EditPwdActivity$1$2 implements Runnable {

    @Override
    public void run()
    {
        (new AlertDialog.Builder(outer.activity)).setMessage(R.string.pwd_modify_failed).setNegativeButton(R.string.confirm, null).show();
    }

    final EditPwdActivity$1 outer;
    EditPwdActivity$1$2(EditPwdActivity$1 outer1){
        super();
        outer = outer1;
    }

}
