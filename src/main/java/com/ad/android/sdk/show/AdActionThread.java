/*
 * Runs one ad action off the caller's thread. For a click, it opens the ad's click URL in whatever
 * activity handles ACTION_VIEW, then reports the click monitor URL. Otherwise it reports the
 * impression monitor URL and the show URL through AdRequester.
 */
package com.ad.android.sdk.show;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.net.AdRequester;

class AdActionThread extends Thread {
    final AdClickHandler owner;
    private final boolean openBrowser;
    private final AdItem adInfo;
    private final Context context;

    AdActionThread(AdClickHandler adClickHandler, boolean openBrowser, AdItem adInfo, Context context) {
        super();
        this.owner = adClickHandler;
        this.openBrowser = openBrowser;
        this.adInfo = adInfo;
        this.context = context;
    }

    @Override
    public void run() {
        if (openBrowser) {
            try {
                Uri uri = Uri.parse(adInfo.getClickUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is needed because the context passed in need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // report click event
                AdRequester.getInstance(context).reportEvent(adInfo.getClickMonitorUrl());
            } catch (Exception e) {
                // A failed launch skips the click report and is only logged. The impression path
                // has no catch, so an exception there ends the thread.
                Logger.error("" + e.getMessage());
            }
        } else {
            // report imp and imap event
            AdRequester.getInstance(context).reportEvent(adInfo.getImapMonitorUrl());
            AdRequester.getInstance(context).reportEvent(adInfo.getShowUrl());
        }
    }
}
