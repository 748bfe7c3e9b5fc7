package com.draletia.wajin.activity.ad;

import net.youmi.android.offers.OffersManager;
import net.youmi.android.offers.PointsManager;

/**
 * The wall's points are spent in full on return and granted as coins.
 */
public class YoumiAdActivityFu extends AbstractAdActivity {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "有米";
    }

    @Override
    protected String getAdInfo() {
        return "01";
    }

    @Override
    protected void onTaskAvailable() {
        try {
            OffersManager.getInstance(this).showOffersWall();
        } catch (Exception e) {
            handleOpenError(e.getMessage());
            return;
        }
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        PointsManager points = PointsManager.getInstance(this);
        int count = points.queryPoints();
        if (count > 0 && points.spendPoints(count)) {
            awardCoins(count);
        } else {
            awardCoins(0);
        }
    }
}
