/*
 * Runs after the server accepts a new password. If the reply carries a positive yue value, it
 * becomes the current user's balance and a fixed toast is shown. A success alert then appears that
 * cannot be cancelled, and its button closes the activity through EditPwdFinishListener.
 */
package com.draletia.wajin.activity.zhuye;

import android.app.AlertDialog;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.util.MyApp;

import org.json.JSONObject;

class EditPwdSuccessTask implements Runnable {

    @Override
    public void run()
    {
        // optLong yields 0 when yue is missing or not numeric, so such replies skip the balance
        // update and the toast.
        if(response.optLong("yue") > 0L)
            try
            {
                ((MyApp)outer.activity.getApplicationContext()).getCurrentUser().setBalance(response.getLong("yue"));
                Toast.makeText(outer.activity, "\u83B7\u53D61000\u91D1\u5E01\u5956\u52B1!", Toast.LENGTH_LONG).show();
            }
            catch(Exception exception)
            {
                // A failure here is only logged, and the success alert below is still shown.
                exception.printStackTrace();
            }
        (new AlertDialog.Builder(outer.activity)).setMessage("\u5BC6\u7801\u4FEE\u6539\u6210\u529F\u3002").setNegativeButton(R.string.confirm, new EditPwdFinishListener(this)).setCancelable(false).show();
    }

    private final JSONObject response;
    final EditPwdCallback outer;
    EditPwdSuccessTask(EditPwdCallback outer, JSONObject response){
        super();
        this.outer = outer;
        this.response = response;
    }

}
