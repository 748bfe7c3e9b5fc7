package com.ad.view.builder.model.ad.bean;

import com.c.a.a.a_2;
import com.c.a.a.c;

public class BannerAdInfo extends AdInfo {

    @a_2
    @c(a = 1)
    private Integer showTime;

    @a_2
    @c(a = 1)
    private String bannerImg;

    @a_2
    @c(a = 1)
    private Integer showStyle;

    @a_2
    @c(a = 1)
    private Integer userCaps;

    @a_2
    @c(a = 1)
    private String userPeriod;

    private String bannerImgAll;

    /**
     * These Integer getters return null when unset, so unboxing their result can throw.
     */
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
