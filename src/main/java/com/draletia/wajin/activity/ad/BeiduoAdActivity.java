/*
 * Shows an offer wall held in static SDK state and, when the activity is destroyed, moves the
 * SDK's balance into app coins. onCreate registers the app id and channel. onTaskAvailable reports
 * success only if showOfferWall throws nothing. onDestroy reads the SDK balance, deducts all of
 * it, and awards that amount once the remaining balance is zero or less.
 */
package com.draletia.wajin.activity.ad;

import android.os.Bundle;

import com.bi.di.BeiduoPlatform;
import com.bi.di.listener.IGetListener;
import com.bi.di.listener.IReduceListener;

public class BeiduoAdActivity extends AbstractAdActivity {

    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "贝多";
    }

    @Override
    protected String getAdInfo() {
        return "09";
    }

    @Override
    protected void onTaskAvailable() {
        try {
            BeiduoPlatform.showOfferWall();
        } catch (Exception e) {
            handleOpenError(e.getMessage());
            // Returning here keeps a failed open from also being reported as opened.
            return;
        }
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        super.awardCoins(0);
        super.startCloseTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = "YOUR_BEIDUO_APP_ID";
        String channel = "YOUR_BEIDUO_APP_KEY";
        BeiduoPlatform.setAppId(this, appId, channel);
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs before the balance query, so any award below happens from a
        // listener callback after teardown has begun.
        super.onDestroy();
        BeiduoPlatform.getMoney(new IGetListener() {
            @Override
            public void getSuccess(final Integer amount, String msg) {
                // A null amount would throw on unboxing; zero or a negative amount skips the
                // deduction.
                if (amount > 0) {
                    BeiduoPlatform.reduceMoney(amount, new IReduceListener() {
                        @Override
                        public void reduceSuccess(Integer balance) {
                            // Coins are awarded only if the deduction emptied the account. For
                            // example, amount 30 with a remaining balance of 0 awards 30, while a
                            // remaining balance of 5 awards nothing.
                            if (balance <= 0) {
                                awardCoins(amount);
                            }
                        }

                        // A failed deduction awards nothing.
                        @Override
                        public void reduceFailed(Integer errCode) {
                        }
                    });
                }
            }

            // A failed balance read awards nothing.
            @Override
            public void getFailed(Integer errCode) {
            }
        });
    }
}
