package com.draletia.wajin.activity.zhuye;

import android.app.AlertDialog;

import com.draletia.wajin.R;

class EditUserActivity$1$3 implements Runnable {

    @Override
    public void run()
    {
        (new AlertDialog.Builder(outer.activity)).setMessage(R.string.pwd_modify_failed).setNegativeButton(R.string.confirm, null).show();
    }

   final EditUserActivity$1 outer;
    EditUserActivity$1$3(EditUserActivity$1 outer1){
        super();
        outer = outer1;
    }

}
