package com.draletia.wajin.activity.ad.chaping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrorex.cping.YcCpManager;
import com.draletia.wajin.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YiChuAdFuTest {

    @Test
    public void showShowsTheYcInterstitialOnceTheAppIdIsSet() throws Exception {
        stub.StubServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // without an app id no ad is asked for
        YcCpManager.getInstance().showCp(screen);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        YiChuAdFu.getInstance().init(screen);
        YiChuAdFu.getInstance().show();
        TestLogin.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ViewGroup box = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Puzzle World", ((TextView) box.getChildAt(0)).getText().toString());
    }
}
