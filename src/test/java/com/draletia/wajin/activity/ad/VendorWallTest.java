package com.draletia.wajin.activity.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.ad.chaping.YoumiAdFu;
import com.draletia.wajin.chukong.MyChukongActivity;
import com.draletia.wajin.midi.MyMidiActivity;
import com.draletia.wajin.util.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.OfferWallScreen;
import standin.Points;
import stub.AppServer;
import stub.TaskActions;

@RunWith(RobolectricTestRunner.class)
public class VendorWallTest {

    /** Starts the vendor activity and waits until its task check has opened what it opens. */
    private static Intent open(ActivityController<? extends Activity> c) throws Exception {
        c.setup();
        Intent[] next = new Intent[1];
        TestLogin.await(() -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
        c.pause().stop();
        return next[0];
    }

    /** Opens the stand-in wall of intent, finishes earn offers on it and closes it. */
    private static void useWall(Intent intent, int earn) {
        ActivityController<OfferWallScreen> wall = Robolectric.buildActivity(OfferWallScreen.class, intent).setup();
        for (int i = 0; i < earn; i++) wall.get().getWindow().getDecorView().findViewWithTag("standin.earn").performClick();
        wall.get().getWindow().getDecorView().findViewWithTag("standin.close").performClick();
        wall.pause().stop().destroy();
    }

    @Test
    public void pointsEarnedOnTheWallAreAwardedOnReturn() throws Exception {
        AppServer.Account account = TestLogin.login(30);
        ActivityController<YoumiAdActivityFu> c = Robolectric.buildActivity(YoumiAdActivityFu.class);
        useWall(open(c), 2);
        c.restart();
        TestLogin.await(() -> account.balance == 230 && MyApp.sharedUser.getBalance() == 230 && c.get().isFinishing());
        assertEquals(0, Points.get("youmi"));
        assertEquals(1, (int) account.tasks.get("utst")); // the newcomer task "install an app" is done
    }

    @Test
    public void pointsLeftOnThePlatformAreAwardedWhenTheActivityCloses() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        ActivityController<BeiduoAdActivity> c = Robolectric.buildActivity(BeiduoAdActivity.class);
        useWall(open(c), 1);
        MyApp.sharedUser.setBalance(-1);
        c.restart();
        // the close timer refreshes the balance from the server first
        TestLogin.await(() -> MyApp.sharedUser.getBalance() == 0 && c.get().isFinishing());
        c.pause().stop().destroy();
        TestLogin.await(() -> account.balance == 100 && MyApp.sharedUser.getBalance() == 100 && TestLogin.awardShown(100, 100));
    }

    @Test
    public void hostScreenShowsTheWallAndClosesWithIt() throws Exception {
        TestLogin.login(0);
        ActivityController<ChukongAdActivityFu> c = Robolectric.buildActivity(ChukongAdActivityFu.class);
        Intent host = open(c);
        assertEquals(MyChukongActivity.class.getName(), host.getComponent().getClassName());
        ActivityController<MyChukongActivity> h = Robolectric.buildActivity(MyChukongActivity.class, host).setup();
        Intent[] wall = new Intent[1];
        TestLogin.await(() -> (wall[0] = shadowOf(h.get()).getNextStartedActivity()) != null);
        useWall(wall[0], 0);
        assertTrue(h.get().isFinishing());
        c.restart();
        TestLogin.await(() -> c.get().isFinishing());
    }

    @Test
    public void wallPointsAreSyncedToTheBalanceBeforeTheWallOpens() throws Exception {
        TestLogin.login(50);
        Points.add("midi", 80);
        ActivityController<MidiAdActivityFu> c = Robolectric.buildActivity(MidiAdActivityFu.class).setup();
        Intent[] wall = new Intent[1];
        TestLogin.await(() -> (wall[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        c.pause().stop(); // the wall covers it (else its 6 s open check fails)
        assertEquals(MyMidiActivity.class.getName(), wall[0].getComponent().getClassName());
        assertEquals(50, Points.get("midi"));
    }

    @Test
    public void interstitialShowsOnceLoaded() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YoumiAdFu.getInstance().init(host);
        YoumiAdFu.getInstance().show();
        assertEquals(OfferWallScreen.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void taskPastItsDailyLimitIsRefused() throws Exception {
        AppServer.Account account = TestLogin.login(10);
        account.daily.put(TaskActions.key("02"), "" + TaskActions.DAILY_LIMIT);
        ActivityController<XiaoMaiAdActivity> c = Robolectric.buildActivity(XiaoMaiAdActivity.class).setup();
        TestLogin.await(() -> c.get().isFinishing());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertEquals(10, account.balance);
    }

    @Test
    public void aTaskCheckThatFailsClosesTheScreen() throws Exception {
        TestLogin.login(10);
        AppServer.Action check = AppServer.ACTIONS.remove("task!tkinfo");
        try {
            ActivityController<XiaoMaiAdActivity> c = Robolectric.buildActivity(XiaoMaiAdActivity.class).setup();
            TestLogin.await(() -> c.get().isFinishing());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
        } finally {
            AppServer.ACTIONS.put("task!tkinfo", check);
        }
    }
}
