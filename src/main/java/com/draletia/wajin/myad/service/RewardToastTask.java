/*
 * Runs on the main thread through the service's handler. It marks the offer step as done in
 * UserState and shows a long toast with the awarded coins, using the poll task's service as
 * context.
 */
package com.draletia.wajin.myad.service;

import android.widget.Toast;

import com.draletia.wajin.activity.common.UserState;

class RewardToastTask implements Runnable {
    private final int reward;
    final OfferPollTask pollTask;

    RewardToastTask(OfferPollTask pollTask,int reward) {
        this.pollTask = pollTask;
                this.reward=reward;
    }
    @Override
    public void run() {
        UserState.offerState = UserState.STATE_DONE;
        Toast.makeText(pollTask.service, "任务完成奖励金币"+this.reward, Toast.LENGTH_LONG).show();
    }
}
