package com.draletia.wajin.activity.zhuye;

import android.content.DialogInterface;

class EditUserActivity$1$2$1 implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        outer.outer.activity.finish();
    }

    final EditUserActivity$1$2 outer;

    EditUserActivity$1$2$1(EditUserActivity$1$2 outer1){
        super();
        outer = outer1;
    }

}
