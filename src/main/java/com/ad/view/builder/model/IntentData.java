/*
 * Serializable, Gson-mapped bundle for one ad action: the ad type and a type string fixed at
 * construction, plus an AdInfo, a base URL, an app directory and a send-click flag. AdInfo is
 * itself Serializable, so the whole object can be written with Java serialization.
 */
package com.ad.view.builder.model;

import com.ad.view.builder.model.ad.bean.AdInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntentData implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized objects readable after compatible class
     * changes; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 2081093393672344366L;

    /**
     * Only adType and type are set; adInfo, baseUrl and appDir start null and isSendClick false.
     */
    public IntentData(int adType, String type) {
        this.adType = adType;
        this.type = type;
    }

    @SerializedName("adId")
    private int adId;

    @SerializedName("adInfo")
    private AdInfo adInfo;

    @SerializedName("adType")
    private int adType;

    @SerializedName("baseUrl")
    private String baseUrl;

    @SerializedName("type")
    private String type;

    @SerializedName("appDir")
    private String appDir;

    @SerializedName("isSendClick")
    private boolean isSendClick;

    @SerializedName("extAction")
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
