package com.ad.view.builder.model;

import com.ad.view.builder.model.ad.bean.AdInfo;
import com.c.a.a.b;

/**
 * Download record for one ad: progress, the ad it belongs to, timing and install state.
 */
public class AppInfo {
    /** 下载进度 */
    @b(a = "progress")
    private int progress;

    @b(a = "adInfo")
    private AdInfo adInfo;

    @b(a = "downloadTime")
    private long downloadTime;

    @b(a = "beiginTime")
    private long beiginTime;

    @b(a = "adType")
    private int adType;

    @b(a = "isInstall")
    private boolean isInstall = false;

    /**
     * Only adType is set here; adInfo stays null and the times and progress stay 0 until set.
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
     * Takes a boxed Long, but the field is a primitive long, so passing null throws
     * NullPointerException on unboxing.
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
