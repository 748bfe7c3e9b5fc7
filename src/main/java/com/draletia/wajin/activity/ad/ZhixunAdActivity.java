package com.draletia.wajin.activity.ad;

import standin.OfferWall;

/**
 * The wall's points are spent in full on return and granted as coins.
 */
public class ZhixunAdActivity extends AbstractAdActivity {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "执讯";
    }

    @Override
    protected String getAdInfo() {
        return "10";
    }

    @Override
    protected void onTaskAvailable() {
        try {
            new OfferWall(this, "zhixun").show();
        } catch (Exception e) {
            handleOpenError(e.getMessage());
            return;
        }
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        OfferWall wall = new OfferWall(this, "zhixun");
        int points = wall.queryPoints();
        if (points > 0 && wall.spendPoints(points)) {
            awardCoins(points);
        } else {
            awardCoins(0);
        }
    }
}
