package com.ad.banner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.ad.view.builder.drawable.ImageCache;
import com.draletia.wajin.TestLogin;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stub.StubServer;
import stub.adbuilder.AdBuilderServer;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

    /** A focused screen whose parent BannerView.init(ctx, key, parent) fills with the banner. */
    private static FrameLayout initBanner() {
        StubServer.start();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        controller.windowFocusChanged(true);
        BannerView.init(activity, "YOUR_BANNER_APP_KEY", parent);
        return parent;
    }

    /** BannerView.init(ctx, key, parent) fills the parent with the server's banner and reports it shown. */
    @Test
    public void initShowsBannerInParent() throws Exception {
        FrameLayout parent = initBanner();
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

    /** An ad request answered 500 is tried again, and the retry's own answer shows the banner. */
    @Test
    public void retriedAdRequestShowsBanner() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        AdBuilderServer.REQUESTS.put("ad:2", (type, req) -> {
            if (asked.incrementAndGet() == 1) throw new IllegalStateException("stand-in answers 500 once");
            return AdBuilderServer.REQUESTS.get("ad").handle(type, req);
        });
        try {
            FrameLayout parent = initBanner();
            TestLogin.await(() -> parent.findViewById(32124) != null);
        } finally {
            AdBuilderServer.REQUESTS.remove("ad:2");
            BannerView.destory();
        }
    }

    /** After a tap (the ad's download, then the banner's close), the next ad follows after the display time. */
    @Test
    public void bannerRotatesOnAfterTap() throws Exception {
        FrameLayout parent = initBanner();
        try {
            TestLogin.await(() -> parent.findViewById(32124) != null);
            View tapped = parent.findViewById(32124);
            tapped.performClick();
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            TestLogin.await(() -> parent.findViewById(32124) != tapped);
        } finally {
            BannerView.destory();
        }
    }

    /** An ad without a banner image, or whose image is not found, is not followed by a request at once. */
    @Test
    public void failedBannerImageWaitsForTheRefreshInterval() throws Exception {
        List<JsonObject> banners = AdBuilderServer.ADS.get(2);
        AtomicInteger asked = new AtomicInteger();
        AdBuilderServer.REQUESTS.put("ad:2", (type, req) -> {
            asked.incrementAndGet();
            return AdBuilderServer.REQUESTS.get("ad").handle(type, req);
        });
        try {
            for (String img : new String[] {"", "480*75:img/missing.gif"}) {
                JsonObject ad = AdBuilderServer.app(299, 2, "");
                ad.addProperty("bannerImg", img);
                AdBuilderServer.ADS.put(2, List.of(ad));
                asked.set(0);
                initBanner();
                TestLogin.await(() -> asked.get() > 0);
                long end = System.currentTimeMillis() + 1000;
                TestLogin.await(() -> System.currentTimeMillis() > end);
                assertEquals(img, 1, asked.get());
                BannerView.destory();
            }
        } finally {
            AdBuilderServer.ADS.put(2, banners);
            AdBuilderServer.REQUESTS.remove("ad:2");
            BannerView.destory();
        }
    }

    /** One banner of show style 0 shows, and comes back after each display time, also once hidden and shown again. */
    @Test
    public void oneBannerKeepsRotating() throws Exception {
        List<JsonObject> banners = AdBuilderServer.ADS.get(2);
        JsonObject ad = AdBuilderServer.app(99, 2, "");
        ad.addProperty("showStyle", 0);
        ad.addProperty("bannerImg", "480*75:img/banner1.png");
        AdBuilderServer.ADS.put(2, List.of(ad));
        AtomicInteger asked = new AtomicInteger();
        AdBuilderServer.REQUESTS.put("ad:2", (type, req) -> {
            asked.incrementAndGet();
            return AdBuilderServer.REQUESTS.get("ad").handle(type, req);
        });
        try {
            FrameLayout parent = initBanner();
            TestLogin.await(() -> parent.findViewById(32124) != null);
            parent.getChildAt(0).setVisibility(View.INVISIBLE);
            parent.getChildAt(0).setVisibility(View.VISIBLE);
            TestLogin.await(() -> {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return asked.get() >= 3;
            });
        } finally {
            AdBuilderServer.ADS.put(2, banners);
            AdBuilderServer.REQUESTS.remove("ad:2");
            BannerView.destory();
        }
    }

    /** Two image URLs that end in one file name each get their own image. */
    @Test
    public void imagesWithOneFileNameStayApart() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        String host = "http://" + AdBuilderServer.RES_HOST + "/";
        Drawable[] got = new Drawable[2];
        ImageCache.getInstance().loadDrawable(app, host, "img/901/same.png", (d, url) -> got[0] = d);
        TestLogin.await(() -> got[0] != null);
        // loaded again from its file, it is kept in memory
        Drawable first = ImageCache.getInstance().loadDrawable(app, host, "img/901/same.png", null);
        ImageCache.getInstance().loadDrawable(app, host, "img/902/same.png", (d, url) -> got[1] = d);
        TestLogin.await(() -> got[1] != null);
        assertNotSame(first, got[1]);
    }
}
