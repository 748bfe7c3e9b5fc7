package com.draletia.wajin.activity.ad.chaping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ViewFlipper;

import com.og.appmob.PrefetchThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AiMengAdFuTest {
    @Test
    public void initThenShowShowsTheStandInsAds() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AiMengAdFu ad = AiMengAdFu.getInstance();
        ad.init(activity);
        ad.show();
        assertNull("nothing is ready yet", ShadowDialog.getLatestDialog());
        long end = System.currentTimeMillis() + 15000;
        while (PrefetchThread.readPrefetched(activity).getItems().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ad.show();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(4, ((ViewFlipper) dialog.findViewById(141972480)).getChildCount());
    }
}
