/*
 * Handles the server reply to a password change. A status of 1 marks the change done, stores the
 * new password on the current user, saves and exports that user, then posts a success task. Any
 * other status, or any exception while parsing or saving, posts a failure task instead. A
 * transport error posts a network-error task. Each task gets this callback so it can reach the
 * activity.
 */
package com.draletia.wajin.activity.zhuye;

import android.util.Log;

import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONObject;

class EditPwdCallback implements ResponseCallback {

    @Override
    public void onSuccess(JSONObject response) {
        // The loading dialog is dismissed before parsing so it closes whatever the status is;
        // onError leaves this to the task it posts.
        activity.loadingDialog.cancel();
        try
        {
            switch(response.getInt("st"))
            {
            case 1:
                UserState.editPwdState = UserState.STATE_DONE;
                ((MyApp)activity.getApplication()).getCurrentUser().setPassword(password);
                ((MyApp)activity.getApplication()).saveUser();
                ((MyApp)activity.getApplication()).exportUserToStorage();
                activity.handler.post(new EditPwdSuccessTask(this, response));
                break;

            default:
                // Throwing sends every status other than 1 into the catch below, so unexpected
                // statuses share the failure dialog.
                throw new LoadRetryException("\u5931\u8d25\u7684\u72b6\u6001\u7801");
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            activity.handler.post(new EditPwdFailedTask(this));
        }

    }

    @Override
    public void onError(String error)
    {
        Log.d("EditPwdActivity", "" + error);
        activity.handler.post(new EditPwdNetworkErrorTask(this));
    }

    final EditPwdActivity activity;
    /**
     * The new password, applied to the current user only when the server reports status 1.
     */
    private final String password;
    EditPwdCallback(EditPwdActivity activity,String password){
        super();
        this.activity = activity;
        this.password = password;

    }

}
