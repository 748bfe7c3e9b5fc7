/*
 * Main-thread handler for the ad wall activity. Message 1 dismisses the progress dialog, 2 merges
 * a loaded page into the list, and 3 only redraws rows. The load thread sends 1 then 2, and the
 * download receiver sends 3.
 */
package com.ad.android.sdk.api;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AdWallHandler extends Handler {

    final AdWallActivity activity;

    AdWallHandler(AdWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.dismissProgressDialog();

                break;
            case 2:
                // With no page or no ads, an empty-text toast is shown and the list is left as is.
                if (activity.adWall == null || activity.adWall.getAds() == null) {
                    Toast.makeText(activity
                            .getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                } else {
                    activity.hasNext = activity.adWall.hasNext();
                    // Impression reports run off the main thread. The report thread reads
                    // activity.adWall itself, so that field must still hold this page when it
                    // runs.
                    new AdWallReportThread(this).start();
                    activity.list.addAll(activity.adWall.getAds());
                    activity.adapter.notifyDataSetChanged();
                    // Jumps to the last row of the previous page only if more than a second has
                    // passed since the last jump, the list grew, and lastSize is positive. For
                    // example, with lastSize 10 and the list now 20, it selects row 9 and sets
                    // lastSize to 20.
                    if ((System.currentTimeMillis() - activity.updateTime > 1000
                            && activity.list.size() > activity.lastSize && activity.lastSize > 0)) {
                        activity.updateTime = System.currentTimeMillis();
                        activity.listView.setSelection(activity.lastSize - 1);
                        activity.lastSize = activity.list.size();
                    }
                }
                break;
            case 3:
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
