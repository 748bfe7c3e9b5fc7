/*
 * Background loader for one ad wall page. If the activity's downloading list is empty, it fills it
 * from storage. If the wall ad unit id is missing, it loads it from preferences. It then requests
 * the page numbered activity.nextPage into activity.adWall, and whatever happens it posts message
 * 1 (dismiss progress) and then 2 (merge results) to the activity handler.
 */
package com.ad.android.sdk.api;

import com.ad.android.sdk.banner.AdConfig;
import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.image.ValueChecker;
import com.ad.android.sdk.net.AdRequester;
import com.ad.android.sdk.storage.AdPrefs;
import com.ad.android.sdk.storage.DownloadDao;

class AdWallLoadThread extends Thread {

    final AdWallActivity activity;

    AdWallLoadThread(AdWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.info("start load adwall");
        String error = null;
        try {
            if (activity.mDownloadingList == null
                    || activity.mDownloadingList.size() == 0) {
                activity.mDownloadingList = DownloadDao.getInstance(activity
                        .getApplicationContext())
                        .findByStatus("downloading");
            }
            if (ValueChecker.isEmpty(AdConfig.wallAdu)) {
                AdConfig.wallAdu = AdPrefs.getWallAdu(activity
                        .getApplicationContext());
            }
            activity.adWall = AdRequester.getInstance(activity).requestAdsPage(AdConfig.wallAdu, activity.nextPage);
        } catch (Exception e) {
            error = e.getMessage();
            Logger.error("" + error);
        } finally {
            // Sent in finally, so the dialog is dismissed and the handler runs even after an
            // exception.
            activity.handler.sendEmptyMessage(1);
            activity.handler.sendEmptyMessage(2);
        }
    }

}
