package com.draletia.wajin.activity.zhuye;

import android.content.DialogInterface;

class EditPwdFinishListener implements DialogInterface.OnClickListener {

    final EditPwdSuccessTask outer;

    EditPwdFinishListener(EditPwdSuccessTask outer1)
    {
        outer = outer1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        outer.outer.activity.finish();
    }
}
