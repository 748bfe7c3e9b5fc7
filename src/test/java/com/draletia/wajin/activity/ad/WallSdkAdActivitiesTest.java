package com.draletia.wajin.activity.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.draletia.wajin.TestLogin;
import com.draletia.wajin.util.MyApp;
import com.priroren.adwall.JifenqiangActivity;
import com.priroren.adwall.WallManager;
import com.zd.ys.OfferWallActivity;
import com.zd.ys.OfferWalls;

import cn.talrozo.ScoreCallback;
import cn.talrozo.TalrozoOffersActivity;
import cn.talrozo.TalrozoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.AppServer;

/** The vendor activities over the SDKs the app carries: task check, wall opened, points turned into coins. */
@RunWith(RobolectricTestRunner.class)
public class WallSdkAdActivitiesTest {

    /** Starts the activity and returns the wall it opened after the task check. */
    private static Intent openWall(ActivityController<? extends Activity> c, Class<?> wall) throws Exception {
        Intent[] started = new Intent[1];
        TestLogin.await(() -> (started[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
        assertEquals(wall.getName(), started[0].getComponent().getClassName());
        c.pause().stop(); // the wall covers it (else its 6 s open check fails)
        return started[0];
    }

    /** The user comes back from the wall: the activity awards the wall's points and closes. */
    private static void comeBack(ActivityController<? extends Activity> c, AppServer.Account account, long coins) throws Exception {
        c.restart();
        TestLogin.await(() -> account.balance == 100 + coins && c.get().isFinishing());
        assertEquals(100 + coins, MyApp.sharedUser.getBalance());
    }

    @Test
    public void yiSouAwardsTheWallsPoints() throws Exception {
        AppServer.Account account = TestLogin.login(100);
        ActivityController<YiSouAdActivity> c = Robolectric.buildActivity(YiSouAdActivity.class).setup();
        Intent wall = openWall(c, OfferWallActivity.class);
        assertEquals("http://adm.offerwall.example/wall/wall.html", wall.getStringExtra("curl"));
        OfferWalls.addPoints(c.get(), 30);
        int points = OfferWalls.getPoints(c.get());
        comeBack(c, account, points);
        assertEquals(0, OfferWalls.getPoints(c.get()));
    }

    @Test
    public void yiJiFenAwardsTheWallsPoints() throws Exception {
        AppServer.Account account = TestLogin.login(100);
        WallManager.getInstance().destory();
        ActivityController<YiJiFenAdActivityFu> c = Robolectric.buildActivity(YiJiFenAdActivityFu.class).setup();
        Intent intent = openWall(c, JifenqiangActivity.class);
        JifenqiangActivity wall = Robolectric.buildActivity(JifenqiangActivity.class, intent).setup().get();
        TestLogin.await(() -> offers(wall.getWindow().getDecorView()) == 2);
        int points;
        long end = System.currentTimeMillis() + 10000;
        while ((points = WallManager.getInstance().addPoints(40)) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        comeBack(c, account, points);
    }

    @Test
    public void tianmaAwardsTheWallsScore() throws Exception {
        AppServer.Account account = TestLogin.login(100);
        ActivityController<TianmaAdActivityFu> c = Robolectric.buildActivity(TianmaAdActivityFu.class).setup();
        Intent wall = openWall(c, TalrozoOffersActivity.class);
        assertTrue(wall.getStringExtra("Talrozo_offer_url").startsWith("http://www.offerwall.example/api.php/Index/applist?verifier="));
        BlockingQueue<Integer> total = new ArrayBlockingQueue<>(1);
        TalrozoSdk.awardScore(c.get(), 25, new ScoreCallback() {
            public void onSuccess(int type, int totalScore, int score, String unit) {
                total.add(totalScore);
            }

            public void onError(String message) {
            }
        });
        comeBack(c, account, total.poll(20, TimeUnit.SECONDS));
    }

    /** Offers in the wall's list (its footer row left out). */
    private static int offers(View v) {
        if (v instanceof ListView && ((ListView) v).getAdapter() instanceof HeaderViewListAdapter) {
            return ((HeaderViewListAdapter) ((ListView) v).getAdapter()).getWrappedAdapter().getCount();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                int n = offers(((ViewGroup) v).getChildAt(i));
                if (n >= 0) return n;
            }
        }
        return -1;
    }
}
