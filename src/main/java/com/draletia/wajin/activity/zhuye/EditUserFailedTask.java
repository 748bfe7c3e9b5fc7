/*
 * Shows a profile-save failure alert with only a dismiss button, leaving the edit activity open so
 * the user can try again.
 */
package com.draletia.wajin.activity.zhuye;

import android.app.AlertDialog;

import com.draletia.wajin.R;

class EditUserFailedTask implements Runnable {

    @Override
    public void run()
    {
        (new AlertDialog.Builder(outer.activity)).setMessage(R.string.pwd_modify_failed).setNegativeButton(R.string.confirm, null).show();
    }

   final EditUserCallback outer;
    EditUserFailedTask(EditUserCallback outer){
        super();
        this.outer = outer;
    }

}
