/*
 * Timer task that finds the package of the front task and, if the service tracks it, adds two
 * seconds to its record. When the count first passes the required duration, it sends a signed
 * completion request. On success it adds the returned reward to the user's balance and posts a
 * toast to the main thread.
 */
package com.draletia.wajin.myad.service;

import android.app.ActivityManager;
import android.util.Log;

import com.draletia.wajin.myad.api.OfferApi;
import com.draletia.wajin.util.DeviceInfoUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONObject;

//任务完成数计数，每两秒记录一次，奖励发放一次
class OfferPollTask extends TimerTask {
    final MyOfferService service;
    OfferPollTask(MyOfferService service) {
        this.service=service;
    }
    @Override
    public void run() {
        ActivityManager am=(ActivityManager)service.getSystemService("activity");
        // Asking for 1 returns at most the front task.
        List<ActivityManager.RunningTaskInfo> tasks=am.getRunningTasks(1);
        if(tasks.isEmpty())
            return;
        String cPackageName=tasks.get(0).topActivity.getPackageName();
        Log.d("MyOfferService","cPackageName:"+cPackageName);
        OfferRecord offer=service.records.get(cPackageName);
        if(offer!=null){
            // Each run adds 2 because the timer period is 2000 ms.
            offer.count+=2;
            //超过完成时间后只触发一次，请求失败的除外
            if(offer.count>offer.duration &&offer.count-offer.duration<=2) {
                //完成一单
                Log.d("MyOfferService","");
                // With a duration of 60, counts run 2, 4, …, 60, 62; only 62 falls in the window
                // (62 > 60 and 62 − 60 = 2), so the request goes out once.
                Map<String,String> params=new HashMap<String,String>();
                params.put("", DeviceInfoUtil.getImei(service));
                params.put("uandroid",DeviceInfoUtil.getAndroidId(service));
                params.put("umac", DeviceInfoUtil.getMacAddress(service));
                params.put("adid",offer.adid+"");
                params.put("luid",""+service.user.getUserId());
                OfferApi.sign(params);
                JSONObject json=OfferApi.request("", params);
                // A null reply rolls the count back by 2 so the next run retries. A reply whose
                // status is not 1 keeps the count, so it is not retried.
                if(json!=null) {
                    boolean success=(1==json.optInt(""));
                    if(success) {
                        int award=json.optInt("umoney");
                        if(award>0) {
                            service.user.setBalance(service.user.getBalance()+award);
                        }
                        service.handler.post(new RewardToastTask(this, award));
                    }
                } else {
                    //请求失败时留在触发窗口内，下次再试
                    offer.count-=2;
                }
            }
        }
    }
}
