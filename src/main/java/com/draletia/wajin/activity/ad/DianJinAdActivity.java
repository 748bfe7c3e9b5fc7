/*
 * Opens a web-page offer wall and reports the open right away. Coins come from the listener set in
 * onCreate: notifyBalance awards the reported remaining points and shows a toast with the amount.
 */
package com.draletia.wajin.activity.ad;

import android.os.Bundle;
import android.os.Handler;

import com.draletia.OfferWallSdk;
import com.draletia.callback.ResultListener;

public class DianJinAdActivity extends AbstractAdActivity {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "点金";
    }

    @Override
    protected String getAdInfo() {
        return "34";
    }

    @Override
    protected void onTaskAvailable() {
        OfferWallSdk.openWebPage(this);
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        // Zero coins are awarded on return; real rewards arrive through notifyBalance.
        super.awardCoins(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler3 = new Handler();
        OfferWallSdk.setListener(new ResultListener() {
            @Override
            public void notifyStatus(int code, String message) {
                // Every status code falls to the empty default, so status notices change nothing.
                switch (code) {
                    default:
                        break;
                }
            }

            @Override
            public void notifyBalance(long remainPoints) {
                // The long is narrowed to int, so a value beyond int range wraps around.
                awardCoins((int)remainPoints);
                showToast("激活成功，奖励金额为：" + remainPoints);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private Handler handler3;

}
