/*
 * AdInfo subtype for push ads adding Gson-exposed hasBoundAd, userPeriod and userCaps; the
 * primitive hasBoundAd reads 0 when omitted.
 */
package com.ad.view.builder.model.ad.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class PushAdInfo extends AdInfo {

    @Expose
    @Since(1)
    private int hasBoundAd;

    @Expose
    @Since(1)
    private String userPeriod;

    @Expose
    @Since(1)
    private Integer userCaps;

    public PushAdInfo() {
    }

    public int getHasBoundAd() {
        return hasBoundAd;
    }

}
