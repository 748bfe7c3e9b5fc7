/*
 * Runs when the server reports status 1 for a profile save. It shows an alert with only a dismiss
 * button and marks the activity's phone field with an error. The field keeps that marker after the
 * alert is dismissed, so the user can see which input to change.
 */
package com.draletia.wajin.activity.zhuye;

import android.app.AlertDialog;

import com.draletia.wajin.R;

class PhoneTakenTask implements Runnable {

    @Override
    public void run()
    {
        (new AlertDialog.Builder(outer.activity)).setMessage("\u4FDD\u5B58\u5931\u8D25\uFF0C\u624B\u673A\u53F7\u5DF2\u88AB\u5360\u7528\uFF0C\u8BF7\u6362\u4E00\u4E2A\u624B\u673A\u53F7\u7801\u3002").setNegativeButton(R.string.confirm, null).show();
        outer.activity.phoneEdit.setError("\u624B\u673A\u53F7\u5DF2\u88AB\u5360\u7528");
    }

    final EditUserCallback outer;
    PhoneTakenTask(EditUserCallback outer){
        super();
       this.outer = outer;
    }

}
