/*
 * Reacts to the download-start broadcast by marking the matching ad in the activity's list as
 * DOWNLOADING. It then asks the activity's handler to redraw the list with message 3. The redraw
 * is requested for any action received, as long as the adapter and list view exist.
 */
package com.ad.android.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.model.AdStatus;

class AdWallDownloadReceiver extends BroadcastReceiver {

    final AdWallActivity activity;

    AdWallDownloadReceiver(AdWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.android.ad.appdownload".equals(intent.getAction())) {
            String packageName = intent.getStringExtra("packagename");
            if (null != packageName) {
                // Only the first ad with that package name is updated.
                for (AdItem ad1 : activity.list) {
                    if (packageName.equals(ad1.getPackageName())) {
                        ad1.status = AdStatus.DOWNLOADING;
                        break;
                    }
                }
            }
        }
        if (activity.adapter != null && activity.listView != null) {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
