package com.og.appmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.AppmobServer;

@RunWith(RobolectricTestRunner.class)
public class WdfTest {
    @Before
    public void setUp() {
        Waits.clearState();
        DeviceInfo.collect(RuntimeEnvironment.getApplication());
    }

    private static Wdf start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), Wdf.class);
        return Robolectric.buildActivity(Wdf.class, intent).setup().get();
    }

    @Test
    public void detailModeShowsTheAdInstallsItAndListsMoreApps() throws Exception {
        Wdf wdf = start(new Intent().putExtra("spottype", true).putExtra("adContent", new AdInfo(AppmobServer.ad(2))));
        assertEquals("App 2", ((TextView) wdf.findViewById(305419907)).getText().toString());

        wdf.findViewById(305419888).performClick();
        Waits.report("/is/click.jsp ps=am2&");
        Waits.report("/app/down.jsp ps=am2&s=1&");

        wdf.findViewById(305419912).performClick();
        Waits.until("first page", () -> wdf.removedAds.size() == AppmobServer.PAGE_SIZE);
        assertTrue(wdf.listPopup.isShowing());
        wdf.retryButton.performClick();
        Waits.until("second page", () -> wdf.removedAds.size() == AppmobServer.AD_COUNT);
        assertEquals(0, wdf.listView.getFooterViewsCount());
        wdf.listWindowView.findViewById(573855360).performClick();
        assertFalse(wdf.listPopup.isShowing());
    }

    @Test
    public void slideshowModeFlipsAndATapOnASlideDownloadsItsApp() throws Exception {
        AppListHolder ads = new AppListHolder();
        for (int i = 1; i <= 3; i++) ads.getItems().add(new AdInfo(AppmobServer.ad(i)));
        Wdf wdf = start(new Intent().putExtra("ads", ads));
        ViewFlipper flipper = (ViewFlipper) wdf.findViewById(141972480);
        assertEquals(3, flipper.getChildCount());

        long t = SystemClock.uptimeMillis();
        assertTrue(wdf.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0),
                MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 10, 0), -500, 0));
        assertEquals(1, flipper.getDisplayedChild());
        Waits.report("/is/show.jsp ps=am2&p=2&");

        View image = flipper.getChildAt(1).findViewById(141972483);
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 55, 50, 0));
        Waits.report("/app/down.jsp ps=am2&s=4&");

        wdf.findViewById(141972481).performClick();
        assertTrue(wdf.isFinishing());
    }

    @Test
    public void webAppModeLoadsTheAdPage() {
        Wdf wdf = start(new Intent("ShowWebApp").putExtra("adurl", "http://adhost.example/page/6.html?ps=am6"));
        WebView web = (WebView) wdf.findViewById(88);
        assertEquals("http://adhost.example/page/6.html?ps=am6", shadowOf(web).getLastLoadedUrl());
    }
}
