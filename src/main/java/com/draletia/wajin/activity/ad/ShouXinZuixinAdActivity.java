package com.draletia.wajin.activity.ad;

import android.content.Intent;

import com.draletia.wajin.shouxin.MyShouXinZuixinActivity;

public class ShouXinZuixinAdActivity extends AbstractAdActivity {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "手心";
    }

    @Override
    protected String getAdInfo() {
        return "07";
    }

    @Override
    protected void onTaskAvailable() {
        // The wall lives in MyShouXinZuixinActivity.
        startActivity(new Intent(this, MyShouXinZuixinActivity.class));
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        super.startCloseTimer();
    }
   
}
