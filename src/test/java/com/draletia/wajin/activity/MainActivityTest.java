package com.draletia.wajin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.activity.common.NoticeDialog;
import com.draletia.wajin.activity.job.QiandaoJob;
import com.draletia.wajin.util.MyApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Opens the main screen of the logged-in user as LoginActivity does (base parameters from the login answer). */
    public static MainActivity open() {
        AppServer.BASE_PARAMS.forEach(BaseData::putParam);
        return started(Robolectric.buildActivity(MainActivity.class).setup()).get();
    }

    /** Keeps the screen to close after the test (the home tab's banner timer runs on). */
    public static <T extends ActivityController<?>> T started(T screen) {
        OPENED.add(screen);
        return screen;
    }

    /** Closes the screens of the test, so that no later test sees their windows. */
    @After
    public void closeScreens() throws InterruptedException {
        closeAll();
    }

    public static void closeAll() throws InterruptedException {
        for (ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
        // and the progress dialogs that a worker thread closes (version check, coin refresh) close in this test
        TestLogin.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private static String title(MainActivity m) {
        return ((TextView) m.findViewById(R.id.mainTitleText)).getText().toString();
    }

    @Test
    public void fiveTabsShowTheirContentAndMarkTheChosenTab() throws Exception {
        TestLogin.login(500);
        MainActivity m = open();
        assertEquals("500", ((TextView) m.findViewById(R.id.main_coin)).getText().toString());
        int[] tabs = {R.id.bottomTabMatch, R.id.bottomTabFindFriend, R.id.bottomTabMsgCenter, R.id.bottomTabMore, R.id.bottomTabPersonCenter};
        String[] titles = {"首页", "赚金币", "兑换", "我的", "更多"};
        assertEquals(titles[0], title(m));
        assertTrue(m.findViewById(tabs[0]).isSelected());
        for (int i = tabs.length - 1; i >= 0; i--) {
            m.findViewById(tabs[i]).performClick();
            assertEquals(titles[i], title(m));
            for (int t = 0; t < tabs.length; t++) assertEquals(t == i, m.findViewById(tabs[t]).isSelected());
        }
    }

    @Test
    public void homeTabShowsBannersJobsAndUnseenNotices() throws Exception {
        long uid = TestLogin.login(0).uid;
        MainActivity m = open();
        ViewPager pager = (ViewPager) m.findViewById(R.id.pager);
        TestLogin.await(() -> pager.getAdapter() != null && ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((MyApp) m.getApplication()).getNoticeIds().contains("," + uid + "1"));
        ViewGroup jobs = (ViewGroup) m.findViewById(R.id.pc_jobs);
        assertEquals(5, jobs.getChildCount());
        jobs.getChildAt(1).performClick();
        assertEquals(QiandaoJob.class, shadowOf(m).getNextStartedActivity().getSerializableExtra("jobType"));
        // a notice shown once is not shown again: of the two notices now served, only the new one shows
        ShadowDialog.reset();
        org.json.JSONObject second = new org.json.JSONObject().put("newsid", "2").put("ntitle", "t2").put("ncontent", "c2");
        stub.MainActions.NOTICES.add(second);
        try {
            new DatingMainContent(m).loadNotices();
            TestLogin.await(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        } finally {
            stub.MainActions.NOTICES.remove(second);
        }
        assertEquals(java.util.List.of("t2"), ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof NoticeDialog)
                .map(d -> ((android.widget.TextView) d.findViewById(R.id.notice_dialog_title)).getText().toString()).distinct().collect(java.util.stream.Collectors.toList()));
    }

    /** Closing the main screen stops the timer that turns the home banners. */
    @Test
    public void closingTheMainScreenStopsTheBannerTimer() throws Exception {
        TestLogin.login(0);
        MainActivity m = open();
        ViewPager pager = (ViewPager) m.findViewById(R.id.pager);
        TestLogin.await(() -> pager.getAdapter() != null);
        java.lang.reflect.Field home = MainActivity.class.getDeclaredField("datingContent");
        home.setAccessible(true);
        DatingMainContent content = (DatingMainContent) home.get(m);
        closeAll();
        assertTrue(content.scheduler.isShutdown());
    }

    @Test
    public void aServerMoreThanThreeVersionsAheadForcesTheUpdate() throws Exception {
        TestLogin.login(0);
        AppServer.latestVersion = 5;
        try {
            open();
            // the version check's and the coin refresh's progress dialogs are alert dialogs too
            android.app.AlertDialog[] update = new android.app.AlertDialog[1];
            TestLogin.await(() -> (update[0] = (android.app.AlertDialog) ShadowDialog.getShownDialogs().stream()
                    .filter(d -> d instanceof android.app.AlertDialog && !(d instanceof ProgressDialog)).findFirst().orElse(null)) != null);
            ShadowAlertDialog dialog = shadowOf(update[0]);
            assertEquals("当前客户端版本过旧，已无法使用，请立即更新。", dialog.getTitle().toString());
            assertFalse(dialog.isCancelable());
        } finally {
            AppServer.latestVersion = 1;
        }
    }

    @Test
    public void turningThePhoneKeepsTheSession() throws Exception {
        AppServer.Account account = TestLogin.login(30);
        AppServer.BASE_PARAMS.forEach(BaseData::putParam);
        ActivityController<MainActivity> screen = started(Robolectric.buildActivity(MainActivity.class).setup());
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        account.balance = 70;
        MainActivity m = screen.get();
        m.findViewById(R.id.bottomTabFindFriend).performClick();
        m.findViewById(R.id.xiazai).performClick();
        TestLogin.await(() -> "70".equals(((TextView) m.findViewById(R.id.coins)).getText().toString()));
    }

    @Test
    public void backTwiceExits() throws Exception {
        TestLogin.login(0);
        MainActivity m = open();
        m.onBackPressed();
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }
}
