package com.draletia.wajin.activity.ad;

import android.content.Intent;

import com.draletia.wajin.wanpu.MyWanpuActivity;

public class WanpuAdActivity extends AbstractAdActivity {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "万朴";
    }

    @Override
    protected String getAdInfo() {
        return "04";
    }

    @Override
    protected void onTaskAvailable() {
        // The wall lives in MyWanpuActivity.
        startActivity(new Intent(this, MyWanpuActivity.class));
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        super.startCloseTimer();
    }
   
}
