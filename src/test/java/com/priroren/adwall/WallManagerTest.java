package com.priroren.adwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WallManagerTest {

    @BeforeClass
    public static void server() {
        stub.StubServer.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void init() throws InterruptedException {
        WallManager.getInstance().destory();
        WallManager.getInstance().init(RuntimeEnvironment.getApplication(), "test-channel");
        await(() -> Config.clickEnabled);
    }

    @Test
    public void pointsAddSpendAndRefuseOverspending() throws Exception {
        init();
        final List<String> calls = new ArrayList<>();
        WallManager.getInstance().registerPayListener(new PayListener() {
            public void checkPointsStatus(boolean success, String error, int points) {
                calls.add("check " + success + " " + points);
            }

            public void spendPointsStatus(boolean success, String error, int points) {
                calls.add("spend " + success + " " + points);
            }

            public void addPointsStatus(boolean success, String error, int points) {
                calls.add("add " + success + " " + points);
            }
        });
        int start = WallManager.getInstance().checkPoints();
        assertEquals(start + 50, WallManager.getInstance().addPoints(50));
        assertEquals(start + 50, WallManager.getInstance().spendPoints(start + 51));
        assertEquals(start + 20, WallManager.getInstance().spendPoints(30));
        ShadowLooper.idleMainLooper();
        assertEquals("[check true " + start + ", add true " + (start + 50) + ", spend false " + (start + 50)
                + ", spend true " + (start + 20) + "]", calls.toString());
    }

    @Test
    public void wallListsTheServersOffers() throws Exception {
        init();
        JifenqiangActivity wall = Robolectric.buildActivity(JifenqiangActivity.class).setup().get();
        await(() -> wall.taskItems.size() == 2 && wall.taskAdapter.getCount() == 2);
        assertEquals("Notes", wall.taskItems.get(0).getTitle());
        assertEquals(2, wall.appList.size());
    }

    @Test
    public void offerDownloadsThenInstalls() throws Exception {
        init();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JifenqiangActivity wall = Robolectric.buildActivity(JifenqiangActivity.class).setup().get();
        await(() -> wall.taskItems.size() == 2);
        wall.onItemClick(null, null, 1, 1);
        await(() -> ShadowDialog.getLatestDialog() instanceof AppDetailDialog);
        ((AppDetailDialog) ShadowDialog.getLatestDialog()).downloadButton.performClick();
        Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(wall.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("apk /apk/com.example.music.apk", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));
        await(() -> ShadowDialog.getLatestDialog() instanceof WallDialog);
        assertEquals("202", WallManager.getInstance().getAppItems().get(0).appId);
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void aTapOnTheEmptyWallsFooterDoesNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ActivityController<JifenqiangActivity> wall = Robolectric.buildActivity(JifenqiangActivity.class).setup();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) wall.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(wall.get().taskItems.isEmpty());
        wall.destroy();
    }

    @Test
    public void configTimesKeepTheirNames() throws Exception {
        ConfigResponse c = ResponseParser.parseConfig("{\"status\":\"0000\",\"msg\":\"\",\"data\":{\"cycletime\":30,"
                + "\"downloadtime\":60,\"heartbeattime\":\"180\",\"key\":\"k\",\"showpoints\":\"false\"}}", "", "");
        assertEquals(60, c.getDownloadTime());
        assertEquals(180, c.getHeartBeatTime());
        assertFalse(c.isShowPoints());
    }
}
