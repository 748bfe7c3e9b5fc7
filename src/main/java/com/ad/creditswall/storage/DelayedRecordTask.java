/*
 * A Runnable that scheduleRecord posts with the record's delay. It carries every field grantReward
 * needs, so the reward can be granted once the delay ends. timeoutSeconds is stored but not read
 * by run.
 */
package com.ad.creditswall.storage;

import android.content.Context;

final class DelayedRecordTask implements Runnable {

    @Override
    public void run() {
        // Grants the reward with the captured values, which removes the stored record and
        // broadcasts the credit change.
        CreditRecords.grantReward(this.context, this.isDown, this.score, this.campaignId,
                this.adToken,this.adName,this.adUrl);
    }

    final Integer timeoutSeconds;
    final Integer score;
    final Context context;
    final boolean isDown;
    final Integer campaignId;
    final String adToken;
    final String adName;
    final String adUrl;



    DelayedRecordTask(Integer timeoutSeconds, Integer score, Context context, boolean isDown, Integer campaignId, String adToken, String adName, String adUrl) {
        this.timeoutSeconds = timeoutSeconds;
        this.score = score;
        this.context = context;
        this.isDown = isDown;
        this.campaignId = campaignId;
        this.adToken = adToken;
        this.adName = adName;
        this.adUrl = adUrl;
    }
}
