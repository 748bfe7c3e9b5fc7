/*
 * Finishes the profile edit activity when the success dialog's button is pressed, following the
 * success task back to its callback's activity.
 */
package com.draletia.wajin.activity.zhuye;

import android.content.DialogInterface;

class EditUserFinishListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        outer.outer.activity.finish();
    }

    final EditUserSuccessTask outer;

    EditUserFinishListener(EditUserSuccessTask outer){
        super();
        this.outer = outer;
    }

}
