package com.ad.android.sdk.show;

import android.content.Context;
import android.location.LocationListener;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.model.AdItem;

/**
 * Ads manager.
 */
public class AdManager {
    private static float density;

    private static int screenWidth;
    private static int screenHeight;

    private static boolean isSmallScreen = false; // true when the shorter screen side is at most 320 pixels

    public static double longitude = 0;
    public static double latitude = 0;
    public static String provider = "";

    /**
     * Location fixes received by this listener are written into the static fields above.
     */
    private LocationListener locationListener = new LocationTracker(this);

    Context context;
    private AdClickHandler clickHandler = new AdClickHandler();

    private Handler handler; // receives the render messages of the show thread
    private ShowAdThread showThread;

    // a single instance for ads manager
    public static AdManager instance;
    public static int requestCount = 0;
    AdItem adInfo;

    // prevent new statement outside
    private AdManager() {
    }

    /**
     * get ads manager instance
     */
    public synchronized static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * get screen width
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * get screen height
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    /**
     * A new thread starts only if none exists or the last one has ended, so repeated calls do not
     * run two loops.
     */
    private void startShowThread() {
        if (showThread == null || !showThread.isAlive()) {
            // new show thread for ad
            showThread = new ShowAdThread(this, "ShowAdThread", clickHandler);
            showThread.setRunning(true);
            showThread.start();
            Logger.debug("start show thread");
        }
    }

    /**
     * Stopping only clears the running flag. The thread leaves its loop after the current pass,
     * which can be up to 30 seconds later.
     */
    private void stopShowThread() {
        Logger.debug("stop show thread");
        adInfo = null; // free the reference
        if (showThread != null) {
            showThread.setRunning(false);
            showThread = null; // free the reference
        }
    }

    /**
     * init ad manager
     */
    public void init(Context mContext) {
        // measureScreen reads the context, so it must be set first. Until init runs, the screen
        // size getters return 0.
        this.context = mContext;
        measureScreen();
    }

    /**
     * set the handler that receives render messages
     */
    public void setHandler(Handler target) {
        handler = target;
    }

    /**
     * ad clicked listener for show thread
     */
    public void onAdClick(View view) {
        // true means open the click URL. With no ad held, adInfo is null and nothing happens.
        clickHandler.handleClick(adInfo, context, true);
    }

    /**
     * get width and height of current screen
     */
    public void measureScreen() {
        // When the shorter side is 320 pixels or less, both sides are multiplied by density and
        // rounded up. For example, 240x320 at density 1.5 becomes 360x480.
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);

        density = metrics.density;

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        if (width < height) {
            if (width <= 320) {
                // scale by display density
                screenWidth = (int) Math.ceil(width * density);
                screenHeight = (int) Math.ceil(height * density);
                isSmallScreen = true;
            } else {
                screenWidth = width;
                screenHeight = height;
                isSmallScreen = false;
            }
        } else {
            if (height <= 320) {
                screenWidth = (int) Math.ceil(width * density);
                screenHeight = (int) Math.ceil(height * density);
                isSmallScreen = true;
            } else {
                screenWidth = width;
                screenHeight = height;
                isSmallScreen = false;
            }
        }
        Logger.debug("screen: " + screenWidth + "*" + screenHeight);
    }

    /**
     * get the handler that receives render messages
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * start show thread
     */
    public void startShowing() {
        startShowThread();
    }

    /**
     * stop show thread
     */
    public void stopShowing() {
        stopShowThread();
    }
}
