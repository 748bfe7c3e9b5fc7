package com.draletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.draletia.api.core.PushManager;
import com.draletia.callback.ResultListener;
import com.draletia.web.draletiaWebAcitivity;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OfferWallSdkTest {

    static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void rewardEarnedOnThePageReachesNotifyBalanceAfterLeavingIt() throws Exception {
        stub.StubServer.start();
        List<Long> balances = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OfferWallSdk.setListener(new ResultListener() {
            @Override
            public void notifyBalance(long balance) {
                balances.add(balance);
            }

            @Override
            public void notifyStatus(int flag, String position) {
            }
        });
        OfferWallSdk.openWebPage(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(draletiaWebAcitivity.class.getName(), started.getComponent().getClassName());
        ActivityController<draletiaWebAcitivity> page = Robolectric.buildActivity(draletiaWebAcitivity.class, started).setup();
        String wall = PushManager.getInstance().getWallUrl(host);
        assertEquals(wall, Shadows.shadowOf((android.webkit.WebView) ((android.view.ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        // the user follows the page's first task link; nothing was earned before, so nothing was reported
        String uid = String.valueOf(PushManager.getInstance().getUserId(host));
        new URL("http://api.dianjin.example/task?uid=" + uid + "&id=2").openStream().close();
        Thread.sleep(300);
        assertTrue(balances.isEmpty());
        page.pause().stop().destroy();
        waitFor(() -> !balances.isEmpty(), 8000);
        assertEquals(Long.valueOf(200), balances.get(0));
        DraletiaSdk.stop(host);
    }
}
