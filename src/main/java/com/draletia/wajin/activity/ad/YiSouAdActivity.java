package com.draletia.wajin.activity.ad;

import android.os.Bundle;

import com.zd.ys.OfferWalls;
import com.zd.ys.SDKInitial;

public class YiSouAdActivity extends AbstractAdActivity {

    /** Placeholder publisher id, in the "digits_digits" form that the SDK checks. */
    private static final String PUBLISHER_ID = "0000_0000";

    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "易搜";
    }

    @Override
    protected String getAdInfo() {
        return "04";
    }

    @Override
    protected void onTaskAvailable() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    OfferWalls.showOfferWallActivity(YiSouAdActivity.this);
                } catch (Exception e) {
                    handleOpenError(e.getMessage());
                    return;
                }
                handleAdOpened();
            }
        });
    }

    @Override
    protected void onAdReopened() {
        // The wall's points are spent in full and awarded as coins.
        int points = OfferWalls.getPoints(this);
        if (points > 0 && OfferWalls.subPoints(this, points)) {
            awardCoins(points);
        } else {
            awardCoins(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OfferWalls.setPublisherId(PUBLISHER_ID);
        SDKInitial.initialize(this);
    }
}
