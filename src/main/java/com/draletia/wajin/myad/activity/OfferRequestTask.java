/*
 * Requests the offer record for one ad id on behalf of the current user, then checks the status
 * field of the JSON reply. A status of 1 ends the task. A null reply or any other status makes the
 * task sleep on its own thread and then, if the activity is still open, hand the ad id back to the
 * activity's reportAdById for another round.
 */
package com.draletia.wajin.myad.activity;

import android.os.SystemClock;

import com.draletia.wajin.myad.api.OfferApi;
import com.draletia.wajin.util.DeviceInfoUtil;
import com.draletia.wajin.util.MyApp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//请求广告记录，未成功时交由界面处理
class OfferRequestTask implements Runnable {
    private static final long RETRY_DELAY_MILLIS = 5000;
    private final long adid;
    final MyOfferActivity activity;

    OfferRequestTask(MyOfferActivity activity,long adid) {
            this.activity=activity;
            this.adid=adid;
    }
    @Override
    public void run() {
        Map<String,String> params=new HashMap<String,String>();
        params.put("",DeviceInfoUtil.getImei(activity));
        params.put("uandroid",DeviceInfoUtil.getAndroidId(activity));
        params.put("umac",DeviceInfoUtil.getMacAddress(activity));
        params.put("adid",adid+"");
        // MyApp.sharedUser must already be set, for example by MyApp.getCurrentUser, or this line
        // throws NullPointerException.
        params.put("luid",""+MyApp.sharedUser.getUserId());
        JSONObject response=OfferApi.request("", params);
        boolean success=false;
        int status=0;
        if(response!=null) {
            status=response.optInt("");
            if(status==1) {
                success=true;
            }

        }
        if(!success) {
            //稍候再试，界面关闭后不再重试
            SystemClock.sleep(RETRY_DELAY_MILLIS);
            if(!activity.isFinishing())
                activity.reportAdById(adid);
        }
    }
}
