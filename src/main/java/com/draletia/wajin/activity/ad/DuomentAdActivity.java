/*
 * Shows an offer wall reached through a per-context instance. onCreate gets that instance and
 * initializes the wall with the publisher id and user id string. onTaskAvailable opens the wall
 * and reports success only when showOfferWall throws nothing.
 */
package com.draletia.wajin.activity.ad;

import android.os.Bundle;

import cn.dm.android.DMOfferWall;

import com.draletia.wajin.util.MyApp;

public class DuomentAdActivity extends AbstractAdActivity {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "多盟";
    }

    @Override
    protected String getAdInfo() {
        return "37";
    }

    @Override
    protected void onTaskAvailable() {
        try {
            DMOfferWall.getInstance(this).showOfferWall(this);
        } catch (Exception e) {
            // The exception's message is dropped in favour of a fixed message.
            handleOpenError("打开应用列表失败");
            return;
        }
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        // On return only the close timer starts; no coins are settled in this class.
        super.startCloseTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is created before init, which gets the publisher ID and the user id
        // string.
        DMOfferWall.getInstance(this);
        DMOfferWall.init(this, "YOUR_DUOMENG_PUBLISHER_ID", MyApp.sharedUser.getUserId() + "");
    }
}
