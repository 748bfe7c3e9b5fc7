package com.draletia.wajin.activity.ad;

import android.os.Bundle;

import com.ad.recommend.manage.ReManage;

/**
 * Opens the recommend list (com.ad.recommend).
 */
public class ZhimengAdActivity extends AbstractAdActivity {

    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "智盟";
    }

    @Override
    protected String getAdInfo() {
        return "21";
    }

    @Override
    protected void onTaskAvailable() {
        ReManage.getInstance().openAppWall();
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        // Returning only starts the close timer; this class grants no coins.
        super.startCloseTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReManage.getInstance().init(this, "YOUR_ZHIMENG_APP_KEY");
    }
}
