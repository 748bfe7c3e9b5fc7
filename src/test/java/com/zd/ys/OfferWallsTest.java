package com.zd.ys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zd.ys.util.AppUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OfferWallsTest {
    private Activity host;

    @Before
    public void setUp() {
        stub.StubServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        OfferWalls.setPublisherId("1234_5678");
    }

    @Test
    public void wallActivityLoadsTheServersPage() {
        OfferWalls.showOfferWallActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(OfferWallActivity.class.getName(), started.getComponent().getClassName());
        OfferWallActivity wall = Robolectric.buildActivity(OfferWallActivity.class, started).setup().get();
        WebView web = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AdServerSettings.getWallUrl(), url);
        String page = AppUtils.get(url);
        assertTrue(page, page.contains("esofw.onTaskStart") && page.contains("com.example.reader"));
    }

    @Test
    public void dialogWallLoadsThePageWithoutBack() {
        OfferWalls.showOfferWallDialog(host);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup outer = (ViewGroup) dialog.findViewById(android.R.id.content);
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) outer.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(AdServerSettings.getWallUrlNoBack(), shadowOf(web).getLastLoadedUrl());
        ((ViewGroup) outer.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void malformedPublisherIdIsRefused() {
        OfferWalls.setPublisherId("1234");
        OfferWalls.showOfferWallActivity(host);
    }

    @Test
    public void pointsFromTheBridgeAndSpending() {
        int before = OfferWalls.getPoints(host);
        new JavaScriptInterface(host, null).addPoints("30");
        assertEquals(before + 30, OfferWalls.getPoints(host));
        assertFalse(OfferWalls.subPoints(host, before + 31));
        assertTrue(OfferWalls.subPoints(host, 30));
        assertEquals(before, OfferWalls.getPoints(host));
    }

    @Test
    public void offerTaskDownloadsAndInstalls() throws Exception {
        JavaScriptInterface js = new JavaScriptInterface(host, null);
        String offer = "{\"id\":\"101\",\"name\":\"Reader\",\"pn\":\"com.example.reader\",\"po\":30,\"step\":1,"
                + "\"durl\":\"http%3A%2F%2Fadm.offerwall.example%2Fwall%2Fapk%2Fcom.example.reader.apk\","
                + "\"alog\":\"http://adm.offerwall.example/wall/alog?id=101\",\"endlog\":\"\"}";
        String status = new JSONObject(js.checkApkStatus(offer)).getString("status");
        assertEquals("UNACTIVATE_UNDOWNLOADED", status);
        js.onTaskStart(new JSONObject(offer).put("status", status).toString());
        Intent install = null;
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            install = shadowOf(host.getApplication()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).isFile());
        assertEquals("UNACTIVATE_DOWNLOADED", new JSONObject(js.checkApkStatus(offer)).getString("status"));
    }
}
