package com.draletia.wajin.activity.ad.chaping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.ad.cover.view.CA;
import com.ad.cover.view.CoverViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BayilaoyeAdFuTest {

    /** init then show: the cover activity opens, its filter view shows the stand-in server's ad, and the showing is reported. */
    @Test
    public void showOpensCoverWithServerAd() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        BayilaoyeAdFu.getInstance().init(app);
        BayilaoyeAdFu.getInstance().show();
        long end = System.currentTimeMillis() + 20000;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(CA.class.getName(), intent.getComponent().getClassName());
        CA ca = Robolectric.buildActivity(CA.class, intent).setup().get();
        ViewFlipper flipper = find(ca.getWindow().getDecorView());
        while (flipper.getChildCount() == 0 || !CoverViewTest.reported(3, 3)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static ViewFlipper find(View view) {
        if (view instanceof ViewFlipper) return (ViewFlipper) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewFlipper f = find(((ViewGroup) view).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
