/*
 * Common ad description extended by the banner, push, wall and other ad types. Fields with @Expose
 * and @Since(1) are the ones a Gson limited to exposed fields reads and writes; appId through
 * autoReduceAmount lack @Expose and are skipped by such a Gson. Serializable lets IntentData, also
 * Serializable, hold an AdInfo, and Cloneable lets clone() copy it.
 */
package com.ad.view.builder.model.ad.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

import java.io.Serializable;
import java.math.BigDecimal;

public class AdInfo implements Serializable, Cloneable {

    @Expose
    @Since(1)
    private Integer adId;

    @Expose
    @Since(1)
    private Integer kind;

    @Expose
    @Since(1)
    private String url;

    @Expose
    @Since(1)
    private String recommend;

    @Expose
    @Since(1)
    private String icon;

    @Expose
    @Since(1)
    private String packageName;

    @Expose
    @Since(1)
    private String appName;

    @Expose
    @Since(1)
    private String intro;

    @Expose
    @Since(1)
    private String printscreen;

    @Expose
    @Since(1)
    private String appVersion;

    @Expose
    @Since(1)
    private String appSize;

    @Expose
    @Since(1)
    private String showPeriod;

    @Expose
    @Since(1)
    private String g2Switches;

    @Expose
    @Since(1)
    private String g3Switches;

    @Expose
    @Since(1)
    private String wifiSwitches;

    private Integer appId;
    private String areaIds;
    private String operators;
    private String mobileBrands;
    private String mobileSystem;
    private Integer isInstalled;
    private String labels;
    private BigDecimal reduceAmount;
    private BigDecimal autoReduceAmount;

    /**
     * Boxed, so null when the JSON omits it; NotificationInfo unboxes it in arithmetic, which then
     * throws NullPointerException.
     */
    public Integer getAdId() {
        return adId;
    }

    public void setIsInstalled(Integer isInstalled) {
        this.isInstalled = isInstalled;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public Integer getKind() {
        return kind;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public Object clone() {
        Object ad = null;
        try {
            ad = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ad;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getIntro() {
        return intro;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getPrintscreen() {
        return printscreen;
    }

    public String getG2Switches() {
        return g2Switches;
    }

    public String getG3Switches() {
        return g3Switches;
    }

    public String getWifiSwitches() {
        return wifiSwitches;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Integer getIsInstalled() {
        return isInstalled;
    }

}
