package com.ad.android.sdk.api;

import static com.ad.android.sdk.api.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ad.android.sdk.banner.AdDirs;
import com.ad.android.sdk.banner.BannerAdView;
import com.ad.android.sdk.banner.image.ResourceUtils;
import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.model.AdStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    private Application app;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private final GetScoreCallback getScore = new GetScoreCallback() {
        @Override public void onGetScore(int score) { answers.add("score " + score); }
        @Override public void onGetScoreFailed(String message) { answers.add("get failed " + message); }
    };

    private final SubScoreCallback subScore = new SubScoreCallback() {
        @Override public void onSubScore(int score) { answers.add("left " + score); }
        @Override public void onSubScoreFailed(String message) { answers.add("sub failed " + message); }
    };

    private String next(String what) throws InterruptedException {
        await(what, () -> !answers.isEmpty());
        return answers.remove(0);
    }

    /** The wall: pages of the server's offers, a row opens the detail page, a download earns the offer's points. */
    @Test
    public void wallDownloadEarnsPointsThatCanBeSpent() throws Exception {
        AdSdk sdk = AdSdk.getInstace(app);
        sdk.setAccount("1001");
        sdk.setAdWallAdPid("YOUR_WALL_PID");
        sdk.showAdWall();
        Intent wallIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(AdWallActivity.class.getName(), wallIntent.getComponent().getClassName());

        ActivityController<AdWallActivity> wall = Robolectric.buildActivity(AdWallActivity.class, wallIntent).setup();
        AdWallActivity activity = wall.get();
        await("first wall page", () -> activity.list.size() == 5);
        assertTrue(activity.hasNext);

        ListView list = activity.findViewById(ResourceUtils.getId(activity, "listview"));
        View row = activity.adapter.getView(0, null, list);
        row.findViewById(ResourceUtils.getId(activity, "addetail")).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        AdItem offer = (AdItem) detail.getSerializableExtra("");
        assertEquals("com.example.offer0", offer.getPackageName());

        row.findViewById(ResourceUtils.getId(activity, "down_layout")).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdDownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AdDownloadService.class, service).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        await("installer opened", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Uri.fromFile(new File(AdDirs.downloadDir, app.getPackageName() + "com.example.offer0.apk")),
                install[0].getData());

        sdk.getScore(getScore);
        assertEquals("score 10", next("points after the download"));
        sdk.subScore(15, subScore);
        assertEquals("sub failed not enough points", next("reduction beyond the points"));
        sdk.subScore(10, subScore);
        assertEquals("left 0", next("reduction"));
    }

    /** A wall row reads an installed offer as installed, though its downloaded file stays, as the detail page does. */
    @Test
    public void wallRowOfAnInstalledOfferIsInstalledThoughItsFileStays() throws Exception {
        AdSdk sdk = AdSdk.getInstace(app);
        sdk.setAccount("1001");
        sdk.setAdWallAdPid("YOUR_WALL_PID");
        sdk.showAdWall();
        AdWallActivity activity = Robolectric.buildActivity(AdWallActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        await("first wall page", () -> activity.list.size() == 5);
        File apk = new File(AdDirs.downloadDir, app.getPackageName() + "com.example.offer1.apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        try {
            PackageInfo installed = new PackageInfo();
            installed.packageName = "com.example.offer1";
            shadowOf(app.getPackageManager()).installPackage(installed);
            activity.adapter.getView(1, null, activity.findViewById(ResourceUtils.getId(activity, "listview")));
            assertEquals(AdStatus.INSTALLED, activity.list.get(1).status);
        } finally {
            apk.delete();
        }
    }

    /** A banner asked for in a visible container gets the server's ad image. */
    @Test
    public void bannerShowsTheServersAd() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setPadding(0, 100, 0, 0);
        FrameLayout slot = new FrameLayout(host);
        root.addView(slot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150));
        host.setContentView(root);
        AdSdk sdk = AdSdk.getInstace(app);
        sdk.setBannerAdPid("YOUR_BANNER_PID");
        sdk.showBannerAd(slot);
        BannerAdView banner = (BannerAdView) slot.getChildAt(0);
        await("rendered banner", () -> banner.getChildCount() > 0);
    }

    /** The insert ad: prepared after its id is set, then shown in the given container until closed. */
    @Test
    public void insertAdIsPreparedThenShown() throws Exception {
        AdSdk sdk = AdSdk.getInstace(app);
        sdk.setInsertAdPid("YOUR_INSERT_PID");
        await("prepared insert ad", sdk::isInsertAdPrepared);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        assertTrue(sdk.showInsertAd(host, container));
        assertNotNull(sdk.mInsertAdView);
        assertEquals(1, container.getChildCount());
    }
}
