package com.ad.banner.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;
import stub.adbuilder.AdBuilderServer;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    /** BannerView.init(ctx, key, parent) fills the parent with the server's banner and reports it shown. */
    @Test
    public void initShowsBannerInParent() throws Exception {
        StubServer.start();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        controller.windowFocusChanged(true);

        BannerView.init(activity, "YOUR_BANNER_APP_KEY", parent);
        long end = System.currentTimeMillis() + 20000;
        while (parent.findViewById(32124) == null || !reportedShown()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(((android.widget.ImageView) parent.findViewById(32124)).getDrawable());
    }

    private static boolean reportedShown() {
        synchronized (AdBuilderServer.ACTIONS) {
            return AdBuilderServer.ACTIONS.stream().anyMatch(a -> a.get("adType").getAsInt() == 2 && a.get("action").getAsInt() == 3);
        }
    }
}
