package com.ad.view.builder.model;

import com.ad.view.builder.model.ad.bean.AdInfo;
import com.c.a.a.b;

import java.io.Serializable;

/**
 * AdInfo and its subclasses are Serializable too, which writing this object needs because it holds
 * an AdInfo.
 */
public class IntentData implements Serializable {

    /**
     * Keep this value fixed; changing it makes instances serialized earlier fail to read back.
     */
    private static final long serialVersionUID = 2081093393672344366L;

    /**
     * Only adType and type are set; baseUrl, adInfo, appDir and the rest stay at defaults until
     * set.
     */
    public IntentData(int adType, String type) {
        this.adType = adType;
        this.type = type;
    }

    @b(a = "adId")
    private int adId;

    @b(a = "adInfo")
    private AdInfo adInfo;

    @b(a = "adType")
    private int adType;

    @b(a = "baseUrl")
    private String baseUrl;

    @b(a = "type")
    private String type;

    @b(a = "appDir")
    private String appDir;

    @b(a = "isSendClick")
    private boolean isSendClick;

    @b(a = "extAction")
    private int[] extAction;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setSendClick(boolean isSendClick) {
        this.isSendClick = isSendClick;
    }

    public String getType() {
        return type;
    }

    public String getAppDir() {
        return appDir;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isSendClick() {
        return isSendClick;
    }
}
