package com.ad.view.builder.model.ad.bean;

import com.c.a.a.a_2;
import com.c.a.a.c;

public class TableplaqueAdInfo extends AdInfo {

    public TableplaqueAdInfo() {
    }

    @a_2
    @c(a = 1)
    private Integer showTime;

    @a_2
    @c(a = 1)
    private String tablePlaqueImg;

    @a_2
    @c(a = 1)
    private Integer showStyle;

    @a_2
    @c(a = 1)
    private Integer userCaps;

    @a_2
    @c(a = 1)
    private String userPeriod;

    /**
     * These getters return Integer and give null when unset, so unboxing can throw. Like
     * BannerAdInfo, the class has no getters for userCaps and userPeriod.
     */
    public Integer getShowTime() {
        return showTime;
    }

    public String getTablePlaqueImg() {
        return tablePlaqueImg;
    }

    public Integer getShowStyle() {
        return showStyle;
    }
}
