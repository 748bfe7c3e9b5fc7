/*
 * Holds the state of one ad app download as a Gson-mapped bean: the AdInfo it belongs to, percent
 * progress, begin and download times, the ad type and an installed flag. GlobalInfo keeps these in
 * its downloadAppInfo map under string keys.
 */
package com.ad.view.builder.model;

import com.ad.view.builder.model.ad.bean.AdInfo;
import com.google.gson.annotations.SerializedName;

public class AppInfo {
    /** 下载进度 */
    @SerializedName("progress")
    private int progress;

    @SerializedName("adInfo")
    private AdInfo adInfo;

    @SerializedName("downloadTime")
    private long downloadTime;

    @SerializedName("beiginTime")
    private long beiginTime;

    @SerializedName("adType")
    private int adType;

    @SerializedName("isInstall")
    private boolean isInstall = false;

    /**
     * Only adType is set here; progress and both times start at 0, adInfo at null and isInstall at
     * false until the setters run.
     */
    public AppInfo(int adType) {
        setAdType(adType);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setBeiginTime(long beiginTime) {
        this.beiginTime = beiginTime;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * The Long argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setDownloadTime(Long time) {
        this.downloadTime = time;
    }

    public void setInstall(boolean isInstall) {
        this.isInstall = isInstall;
    }

    public Long getDownloadTime() {
        return this.downloadTime;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public long getBeiginTime() {
        return beiginTime;
    }

    public int getProgress() {
        return progress;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isInstall() {
        return isInstall;
    }
}
