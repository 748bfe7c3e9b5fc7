/*
 * AdInfo subtype with display data; showTime, tablePlaqueImg and showStyle are read through
 * getters and are null when omitted. All five added fields are Gson-exposed under @Since(1),
 * mirroring BannerAdInfo's exposed fields with a different image field.
 */
package com.ad.view.builder.model.ad.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class TableplaqueAdInfo extends AdInfo {

    public TableplaqueAdInfo() {
    }

    @Expose
    @Since(1)
    private Integer showTime;

    @Expose
    @Since(1)
    private String tablePlaqueImg;

    @Expose
    @Since(1)
    private Integer showStyle;

    @Expose
    @Since(1)
    private Integer userCaps;

    @Expose
    @Since(1)
    private String userPeriod;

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
