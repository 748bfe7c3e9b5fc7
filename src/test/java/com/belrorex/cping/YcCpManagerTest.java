package com.belrorex.cping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YcCpManagerTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void showCpShowsTheServersAdOnlyWithAnAppId() throws Exception {
        stub.StubServer.start();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        YcCpManager.getInstance().showCp(screen);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(null, ShadowDialog.getLatestDialog());

        YcCpManager.getInstance().setYId(screen, "YOUR_YC_APP_ID");
        YcCpManager.getInstance().setChlId(screen, "0");
        YcCpManager.getInstance().showCp(screen);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView title = (TextView) ((LinearLayout) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Puzzle World", title.getText().toString());
    }
}
