/*
 * Opens a separate activity for the offer wall and, on destroy, converts the network score into
 * coins. onDestroy requests the score. onReceiveScore with status 1 stores a positive score and
 * asks to reduce it by that amount, and status 2 awards the stored score and clears it. The score
 * field carries the value between these two callbacks.
 */
package com.draletia.wajin.activity.ad;

import android.content.Intent;
import android.os.Bundle;

import cn.immob.sdk.AdUtility;
import cn.immob.sdk.listener.AdUtilityListener;

import com.draletia.wajin.limei.MyLimeiActivity;

public class LimeiAdActivityFu extends AbstractAdActivity implements AdUtilityListener {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "力美";
    }

    @Override
    protected String getAdInfo() {
        return "18";
    }

    @Override
    protected void onTaskAvailable() {
        try {
            startActivity(new Intent(this, MyLimeiActivity.class));
        } catch (Exception e) {
            handleOpenError("打开应用列表失败");
            return;
        }
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        // Zero coins are awarded on return; the score is settled in onDestroy.
        super.awardCoins(0);
        super.startCloseTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy; results come back through onReceiveScore and
        // onReceiveScoreFailed on this activity.
        AdUtility.getScore(appKey, this, this, null);
    }
    
    private String appKey = "YOUR_LIMEI_APP_KEY";
    private int score = 0;

    @Override
    public void onReceiveScore(int status, int newScore) {
        switch (status) {
        // Status 1 carries the current score. For example, 50 is stored and a reduction of 50 is
        // requested.
        case 1:
            score = 0;
            score = newScore;
            if (score > 0) {
                AdUtility.reducScore(appKey, this, this, score, null);
            }
            break;
        // Status 2 awards the score stored by the earlier status-1 call, for example 50 coins. It
        // then clears the score, so a repeated status 2 awards nothing.
        case 2:
            if (score > 0) {
                super.awardCoins(score);
                score = 0;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onReceiveScoreFailed(int status, String msg) {
        // All failure statuses fall to the empty default, so nothing is awarded.
        switch (status) {
        default:
            break;
        }
    }
}
