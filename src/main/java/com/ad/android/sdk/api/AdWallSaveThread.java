/*
 * Saves a download task through the download DAO on a background thread. It first sets the task's
 * URL to the ad's click URL, so the stored record carries that URL.
 */
package com.ad.android.sdk.api;

import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.model.DownloadTask;
import com.ad.android.sdk.storage.DownloadDao;

class AdWallSaveThread extends Thread {

    final AdWallActivity activity;

    private final DownloadTask info;
    private final AdItem ad;

    AdWallSaveThread(AdWallActivity activity, DownloadTask info, AdItem ad) {
        this.activity = activity;
        this.info = info;
        this.ad = ad;
    }

    @Override
    public void run() {
        info.setUrl(ad.getClickUrl());
        DownloadDao.getInstance(activity.getApplicationContext()).save(info);
    }

}
