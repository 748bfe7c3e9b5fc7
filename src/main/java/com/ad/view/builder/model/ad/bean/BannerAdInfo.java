/*
 * AdInfo subtype adding banner display fields; showTime, bannerImg and showStyle are read through
 * getters and are null when the JSON omits them. bannerImgAll lacks @Expose, so a Gson limited to
 * exposed fields skips it.
 */
package com.ad.view.builder.model.ad.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class BannerAdInfo extends AdInfo {

    @Expose
    @Since(1)
    private Integer showTime;

    @Expose
    @Since(1)
    private String bannerImg;

    @Expose
    @Since(1)
    private Integer showStyle;

    @Expose
    @Since(1)
    private Integer userCaps;

    @Expose
    @Since(1)
    private String userPeriod;

    private String bannerImgAll;

    public Integer getShowTime() {
        return showTime;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public Integer getShowStyle() {
        return showStyle;
    }

}
