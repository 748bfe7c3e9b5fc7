package com.ad.android.sdk.show;

import android.graphics.Bitmap;
import android.os.Message;

import com.ad.android.sdk.banner.AdConfig;
import com.ad.android.sdk.image.AdChecker;
import com.ad.android.sdk.image.ConnectionInfo;
import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.image.ValueChecker;
import com.ad.android.sdk.net.AdRequester;
import com.ad.android.sdk.storage.AdPrefs;

/**
 * Thread for showing ad.
 */
public class ShowAdThread extends Thread {
    private boolean running;
    final AdManager manager;
    private AdClickHandler clickHandler;

    public ShowAdThread(AdManager adManager, String threadName, AdClickHandler handler) {
        super(threadName);
        manager = adManager;
        clickHandler = handler;
    }

    /**
     * send the current ad item to the handler for rendering
     */
    private void renderAd() {
        if (manager.adInfo == null) { // check ad info
            return;
        }

        // A non-positive size keeps the previous AdConfig value. AdImageAnimator sizes the image
        // from these values.
        if (manager.adInfo.getHeight() > 0) {
            AdConfig.height = manager.adInfo.getHeight();
        }

        if (manager.adInfo.getWidth() > 0) {
            AdConfig.width = manager.adInfo.getWidth();
        }

        AdChecker adChecker = new AdChecker();
        Bitmap bitmap = adChecker.loadBitmap(manager.context, manager.adInfo.getIconUrl());
        // The impression is reported as soon as the render message is queued, without waiting for
        // the handler to draw it.
        Message.obtain(manager.getHandler(), 3, bitmap).sendToTarget(); // render bitmap
        // monitor
        clickHandler.handleClick(manager.adInfo, manager.context, false);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        // Each pass waits for a network, fetches an ad if none is held, renders it, holds it for
        // 30 seconds, then clears it. An exception is logged and the next pass starts 30 seconds
        // later (at once after an interrupt).
        while (running) {
            try {
                // check the network
                if (ConnectionInfo.getNetworkType(manager.context).equals("")) {
                    Thread.sleep(30000);
                    continue;
                }
                if (manager.adInfo == null) {
                    // The stored ad unit is used only when none is configured.
                    if (ValueChecker.isEmpty(AdConfig.adUnit)) {
                        AdConfig.adUnit = AdPrefs.getBannerAdu(manager.context);
                    }
                    // load ad
                    manager.adInfo = AdRequester.getInstance(manager.context).requestAds(AdConfig.adUnit);
                }
                renderAd();
                // show 30s
                Thread.sleep(30000);
                Logger.info("adView render clear");

                // Clearing the ad makes the next pass request a fresh one.
                manager.adInfo = null; // clear
                Message.obtain(manager.getHandler(), 4).sendToTarget(); // clear
                Logger.debug(running);
            } catch (Exception e) {
                Logger.error("" + e.toString());
                if (!(e instanceof InterruptedException)) {
                    try {
                        Thread.sleep(30000);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }
}
