package com.ad.android.sdk.api;

import static org.junit.Assert.fail;

import com.ad.android.sdk.banner.AdConfig;
import com.ad.android.sdk.show.AdManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: the SDK's singletons outlive a Robolectric test, so each test starts them afresh. */
public final class SdkTestSupport {

    private SdkTestSupport() {}

    public static void reset() throws Exception {
        if (AdManager.instance != null) AdManager.instance.stopShowing();
        AdManager.instance = null;
        for (String name : new String[] {"com.ad.android.sdk.api.AdSdk", "com.ad.android.sdk.net.HttpUtil",
                "com.ad.android.sdk.net.AdRequester", "com.ad.android.sdk.image.ImageLoader",
                "com.ad.android.sdk.storage.DownloadDao"}) {
            Field f = Class.forName(name).getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AdConfig.account = null;
        AdConfig.wallAdu = null;
        AdConfig.adUnit = null;
        AdConfig.insertAdu = null;
        stub.StubServer.start();
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }
}
