/*
 * Sends one offer report to the server on whatever thread runs it: the device identifiers, read
 * through the activity's context, and the offer's ad id go into a parameter map for
 * OfferApi.request, and the reply is dropped.
 */
package com.draletia.wajin.myad.activity;

import com.draletia.wajin.myad.api.OfferApi;
import com.draletia.wajin.myad.model.AdInfo;
import com.draletia.wajin.util.DeviceInfoUtil;

import java.util.HashMap;
import java.util.Map;

//向服务器报备广告记录
class OfferReportTask implements Runnable {
    final MyOfferActivity activity;
    private final AdInfo offer;
    OfferReportTask(MyOfferActivity activity,AdInfo offer) {
            this.activity=activity;
            this.offer=offer;
    }
    @Override
    public void run() {
        Map<String,String> params=new HashMap<String,String>();
        params.put("", DeviceInfoUtil.getImei(activity));
        params.put("uandroid",DeviceInfoUtil.getAndroidId(activity));
        params.put("umac", DeviceInfoUtil.getMacAddress(activity));
        // String concatenation turns the ad id into text for the query string.
        params.put("adid",offer.getAdId()+"");
        OfferApi.request("", params);
    }
}
