package cn.dm.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cn.dm.android.DMOfferWall;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DMOfferWallTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void wallListsOffersPageByPageAndAnswersPoints() throws Exception {
        stub.StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DMOfferWall.init(host, "YOUR_DUOMENG_PUBLISHER_ID", "7");
        DMOfferWall.getInstance(host).showOfferWall(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DMOfferWallActivity.class.getName(), started.getComponent().getClassName());

        DMOfferWallActivity wall = Robolectric.buildActivity(DMOfferWallActivity.class, started).setup().get();
        waitFor(() -> "积分: 0".contentEquals(wall.pointsView.getText()));
        waitFor(() -> wall.holder.adapters.get(0).getCount() == 10);
        // the next page asks for the two ids left after the first ten, then the list has ended
        wall.load(0);
        waitFor(() -> wall.holder.adapters.get(0).getCount() == 12);
        assertEquals("Offer 12  +120", wall.holder.adapters.get(0).getItem(11));
    }
}
