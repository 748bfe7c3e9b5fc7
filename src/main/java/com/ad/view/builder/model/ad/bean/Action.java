/*
 * One ad action record: ad id, date, action code, package name, app name and a count. Every field
 * carries @Expose and @Since(1.0), so a Gson limited to exposed fields still reads and writes them
 * all, and a Gson set to a version below 1.0 skips them all.
 */
package com.ad.view.builder.model.ad.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

/**
 * All fields are boxed, so any getter may return null. Callers that unbox then throw
 * NullPointerException.
 */
public class Action {
    @Expose
    @SerializedName("adId")
    @Since(1.0)
    private Integer adId;

    @Expose
    @SerializedName("date")
    @Since(1.0)
    private String date;

    @Expose
    @SerializedName("action")
    @Since(1.0)
    private Integer action;

    @Expose
    @SerializedName("packageName")
    @Since(1.0)
    private String packageName;

    @Expose
    @SerializedName("count")
    @Since(1.0)
    private Integer count;

    @Expose
    @SerializedName("appName")
    @Since(1.0)
    private String appName;

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * GlobalInfo.addRequestCache reads this and getAdId from the first action of a request's data.
     */
    public Integer getAction() {
        return action;
    }

    public void setAction(Integer action) {
        this.action = action;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Boxed like the rest, so arithmetic such as getCount() + 1 throws NullPointerException while
     * count is unset.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

}
