package com.draletia.wajin.activity.zhuye;

import android.content.DialogInterface;

class EditPwdActivity$1$1$1 implements DialogInterface.OnClickListener {

    final EditPwdActivity$1$1 outer;

    EditPwdActivity$1$1$1(EditPwdActivity$1$1 outer1)
    {
        outer = outer1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        outer.outer.activity.finish();
    }
}
