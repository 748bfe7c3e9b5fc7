package com.ad.cover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ad.view.builder.activity.PA;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.IntentData;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.util.AdDownloadListener;
import com.ad.view.builder.util.AdDownloadManager;
import com.ad.view.builder.util.AdNavigator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stub.StubServer;
import stub.adbuilder.AdBuilderServer;

@RunWith(RobolectricTestRunner.class)
public class CoverViewTest {
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        CoverView.init(app, "YOUR_BAYILAOYE_APP_KEY");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    public static boolean reported(int adType, int action) {
        synchronized (AdBuilderServer.ACTIONS) {
            return AdBuilderServer.ACTIONS.stream().anyMatch(a -> a.get("adType").getAsInt() == adType && a.get("action").getAsInt() == action);
        }
    }

    /** showFullCover shows the image; a tap opens PA, which downloads the APK and offers it for install. */
    @Test
    public void fullCoverTapDownloadsApp() throws Exception {
        CoverView.showFullCover();
        Intent intent = nextStarted();
        assertEquals(2, intent.getIntExtra(StorageKeys.modeExtraKey, 0));
        CA ca = Robolectric.buildActivity(CA.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) ca.findViewById(android.R.id.content)).getChildAt(0);
        ImageView image = (ImageView) root.getChildAt(0);
        waitFor(() -> image.getDrawable() != null);

        image.performClick();
        Intent pa = nextStarted();
        assertEquals(PA.class.getName(), pa.getComponent().getClassName());
        Robolectric.buildActivity(PA.class, pa).create();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
        waitFor(() -> reported(3, 4) && reported(3, 5) && reported(3, 6));
    }

    /** An execution order in a server answer (deleteAdId) drops that ad from the stored cover lists. */
    @Test
    public void serverDeleteOrderDropsStoredAd() throws Exception {
        CoverView.showCover();
        nextStarted();
        CoverBusinssDirector director = CoverBusinssDirector.getInstance();
        java.util.List<?> stored = (java.util.List<?>) director.userStore.getValue(StorageKeys.adListKey + "1", director.getResponseType());
        com.ad.view.builder.model.ad.bean.AdInfo ad = (com.ad.view.builder.model.ad.bean.AdInfo) stored.get(0);
        AdBuilderServer.REQUESTS.put("action:3", (type, req) -> {
            com.google.gson.JsonObject execution = new com.google.gson.JsonObject();
            execution.addProperty("deleteAdId", ad.getAdId());
            com.google.gson.JsonObject resp = new com.google.gson.JsonObject();
            resp.add("execution", execution);
            return resp;
        });
        try {
            director.performAdAction(app, ad, 3, null);
            waitFor(() -> ((java.util.List<?>) director.userStore.getValue(StorageKeys.adListKey + "1", director.getResponseType()))
                    .stream().noneMatch(o -> ((com.ad.view.builder.model.ad.bean.AdInfo) o).getAdId().equals(ad.getAdId())));
        } finally {
            AdBuilderServer.REQUESTS.remove("action:3");
        }
    }

    /** An APK sent with no length (chunked) ends as a whole download, not as an incomplete one. */
    @Test
    public void apkWithoutLengthDownloadsWhole() throws Exception {
        JsonObject json = AdBuilderServer.app(399, 2, "");
        json.addProperty("url", "apk/chunked399.apk");
        Boolean[] whole = new Boolean[1];
        try {
            AdDownloadManager.getInstance(app).startDownload(3, "http://" + AdBuilderServer.RES_HOST + "/",
                    new Gson().fromJson(json, AdInfo.class), new AdDownloadListener() {
                        @Override
                        public void onComplete(AdInfo info, String apkPath, boolean ok, Drawable icon) {
                            whole[0] = ok;
                        }
                    });
            waitFor(() -> whole[0] != null);
            assertTrue(whole[0]);
        } finally {
            // the manager keeps the context it was first given, which the next test must not get
            java.lang.reflect.Field manager = AdDownloadManager.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
        }
    }

    /** A click of the open-web kind opens the ad's page in the browser. */
    @Test
    public void openWebClickOpensTheAdsPage() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        IntentData data = new IntentData(1, AdNavigator.ACTION_OPEN_WEB);
        data.setAdInfo(new Gson().fromJson("{\"url\":\"http://www.example.com/ad\"}", AdInfo.class));
        AdNavigator.dispatchClick(activity, 1, data);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.example.com/ad", page.getDataString());
    }
}
