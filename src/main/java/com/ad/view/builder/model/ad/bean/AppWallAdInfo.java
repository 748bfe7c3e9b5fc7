/*
 * AdInfo subtype adding two Gson-exposed int flags, isRecommend and hasBoundAd.
 */
package com.ad.view.builder.model.ad.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class AppWallAdInfo extends AdInfo {

    /** 是否推荐 */
    @Expose
    @Since(1)
    private int isRecommend;

    /** 是否有绑定广告 */
    @Expose
    @Since(1)
    private int hasBoundAd;

    /**
     * Returns the raw int, not a boolean; both fields read 0 when the JSON omits them.
     */
    public int isRecommend() {
        return isRecommend;
    }

    public int getHasBoundAd() {
        return hasBoundAd;
    }

}
