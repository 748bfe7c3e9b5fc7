/*
 * Finishes the password activity when the success dialog's button is pressed, reaching it through
 * the success task and then its callback.
 */
package com.draletia.wajin.activity.zhuye;

import android.content.DialogInterface;

class EditPwdFinishListener implements DialogInterface.OnClickListener {

    final EditPwdSuccessTask outer;

    EditPwdFinishListener(EditPwdSuccessTask outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        outer.outer.activity.finish();
    }
}
