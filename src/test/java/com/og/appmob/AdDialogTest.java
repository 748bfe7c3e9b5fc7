package com.og.appmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.AppmobServer;

@RunWith(RobolectricTestRunner.class)
public class AdDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        Waits.clearState();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What the app's AiMengAdFu does: init, then the prefetched ads in AdDialog. */
    @Test
    public void initPrefetchesAndTheDialogShowsTheAdsWhoseTapsDownloadOrOpenTheDetail() {
        new InitThread(activity).start();
        Waits.until("prefetched ads", () -> ActivityConfig.adEnabled
                && PrefetchThread.readPrefetched(activity).getItems().size() == AppmobServer.PAGE_SIZE);

        AdDialog dialog = new AdDialog(activity);
        dialog.setHostActivity(activity);
        dialog.setAds(PrefetchThread.readPrefetched(activity));
        dialog.showAds();
        Waits.report("/is/show.jsp ps=am1&p=1&");
        assertTrue(dialog.isShowing());
        ViewFlipper flipper = (ViewFlipper) dialog.findViewById(141972480);
        assertEquals(4, flipper.getChildCount());

        flipper.getChildAt(0).findViewById(141972485).performClick();
        Waits.report("/is/click.jsp ps=am1&");
        Waits.report("/app/down.jsp ps=am1&s=1&");
        assertFalse(DownloadManager.downloadTasks.containsKey("com.example.appmob.app1"));

        dialog.findViewById(141972497).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Wdf.class.getName(), detail.getComponent().getClassName());
        assertEquals("am1", ((AdInfo) detail.getSerializableExtra("adContent")).getToken());
        dialog.dismiss();
    }

    @Test
    public void aTapOnAWebAdOpensItsPageAndReportsTheClick() throws Exception {
        AppListHolder ads = new AppListHolder();
        ads.getItems().add(new AdInfo(AppmobServer.ad(AppmobServer.AD_COUNT)));
        AdDialog dialog = new AdDialog(activity);
        dialog.setHostActivity(activity);
        dialog.setAds(ads);
        dialog.showAds();
        ((ViewFlipper) dialog.findViewById(141972480)).getChildAt(0).findViewById(141972485).performClick();
        Waits.report("/is/click.jsp ps=am6&");
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(88);
        assertEquals("http://adhost.example/page/6.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void downloadNetworkRuleNeedsWifiUnlessTheAdAllowsAny() throws Exception {
        AdPrefs.putValue(activity, AdPrefs.KEY_DL_INT_TYPE, 1);
        AdDialog dialog = new AdDialog(activity);
        dialog.setHostActivity(activity);
        assertFalse(AdDialog.canDownload(dialog, new AdInfo(AppmobServer.ad(1))));
        assertTrue(AdDialog.canDownload(dialog, new AdInfo(AppmobServer.ad(1).replace("\"downflag\":0", "\"downflag\":1"))));
    }
}
