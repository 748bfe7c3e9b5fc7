/*
 * Opens a separate activity for this network and reports the open at once, without waiting for
 * that screen to start.
 */
package com.draletia.wajin.activity.ad;

import android.content.Intent;

import com.draletia.wajin.chukong.MyChukongActivity;

public class ChukongAdActivityFu extends AbstractAdActivity {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "触控";
    }

    @Override
    protected String getAdInfo() {
        return "29";
    }

    @Override
    protected void onTaskAvailable() {
        startActivity(new Intent(this, MyChukongActivity.class));
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        // On return only the close timer starts; this class awards no coins itself.
        super.startCloseTimer();
    }
   
}
