/*
 * Handles the server reply to a profile edit. Status 2 marks the edit done, copies the submitted
 * nickname, QQ, phone, Alipay and email onto the current user, mirrors Alipay, QQ and phone into
 * SessionHolder, and posts a success task. Status 1 posts PhoneTakenTask. Any other status, or any
 * exception while parsing or updating, posts a failure task, and a transport error posts a
 * network-error task.
 */
package com.draletia.wajin.activity.zhuye;

import android.util.Log;

import com.draletia.wajin.model.SessionHolder;
import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;

import org.json.JSONObject;

class EditUserCallback implements ResponseCallback {

    @Override
    public void onSuccess(JSONObject response) {
		// Dismissed first so that every parsed reply, including the phone-taken case, closes the
		// loading dialog; onError relies on its posted task instead.
		activity.loadingDialog.cancel();
        try
        {
            switch(response.getInt("st"))
            {
            // status 1: the phone number is already taken
            case 1:
                activity.handler.post((new PhoneTakenTask(this)));
                break;

            case 2:
                UserState.editUserState = UserState.STATE_DONE;
                ((MyApp)activity.getApplication()).getCurrentUser().setNickname(nickname);
                ((MyApp)activity.getApplication()).getCurrentUser().setQq(qqNumber);
                ((MyApp)activity.getApplication()).getCurrentUser().setPhone(phone);
                ((MyApp)activity.getApplication()).getCurrentUser().setAlipay(alipay);
                ((MyApp)activity.getApplication()).getCurrentUser().setEmail(email);
                // SessionHolder reads the values back through the user's getters rather than the
                // raw fields; nickname and email are not mirrored here.
                SessionHolder.setAlipay(((MyApp)activity.getApplication()).getCurrentUser().getAlipay());
                SessionHolder.setQq(((MyApp)activity.getApplication()).getCurrentUser().getQq());
                SessionHolder.setPhone(((MyApp)activity.getApplication()).getCurrentUser().getPhone());
                activity.handler.post(new EditUserSuccessTask(this, response));
                break;

            default:
                // Any status other than 1 or 2 is thrown so it lands in the catch below and shows
                // the failure dialog.
                throw new LoadRetryException("\u5931\u8d25\u7684\u72b6\u6001\u7801");
            }
        }
        catch(Exception exception)
        {
           exception.printStackTrace();
            activity.handler.post(new EditUserFailedTask(this));
        }
    }

    @Override
    public void onError(String error) {
        Log.d("EditUserActivity", "" + error);
        activity.handler.post(new EditUserNetworkErrorTask(this));
    }
    final EditUserActivity activity;
    /**
     * The submitted values, applied to the current user only on status 2.
     */
    private final String nickname;
    private final String qqNumber;
    private final String phone;
    private final String alipay;
    private final String email;
    EditUserCallback(EditUserActivity activity, String nickname, String qqNumber, String phone, String alipay, String email){
        super();
        this.activity = activity;
        this.nickname = nickname;
        this.qqNumber = qqNumber;
        this.phone = phone;
        this.alipay = alipay;
        this.email = email;
    }

}
