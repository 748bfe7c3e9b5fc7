/*
 * Sends one impression report per ad in the activity's current ad wall page, using each ad's show
 * URL. The reports run on their own thread so the network calls stay off the main thread.
 */
package com.ad.android.sdk.api;

import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.net.AdRequester;

import java.util.List;

class AdWallReportThread extends Thread {

    final AdWallHandler handler;

    AdWallReportThread(AdWallHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        List<AdItem> ads = handler.activity.adWall.getAds();
        for (AdItem ad : ads) {
            AdRequester.getInstance(handler.activity.getApplicationContext())
                    .reportEvent(ad.getShowUrl());
        }
    }
}
