package com.draletia.wajin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.duihuan.DuihuanActivity;
import com.draletia.wajin.activity.jilu.JiluActivity;
import com.draletia.wajin.activity.morefun.AboutActivity;
import com.draletia.wajin.activity.morefun.FankuiActivity;
import com.draletia.wajin.activity.morefun.HelpActivity;
import com.draletia.wajin.activity.morefun.TuiGuangActivity;
import com.draletia.wajin.activity.morefun.XinWenActivity;
import com.draletia.wajin.activity.paihang.PaiHangActivity;
import com.draletia.wajin.activity.share.ShareActivity;
import com.draletia.wajin.activity.zhuye.EditPwdActivity;
import com.draletia.wajin.activity.zhuye.EditUserActivity;
import com.draletia.wajin.util.FormatUtil;
import com.draletia.wajin.util.MyApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {
    @After
    public void closeScreens() throws InterruptedException {
        MainActivityTest.closeAll();
    }

    /** Clicks each button of the screen and opens the screen it starts. */
    private static void opensEach(MainActivity m, int[] buttons, Class<?>[] screens) {
        for (int i = 0; i < buttons.length; i++) {
            m.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(m).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            MainActivityTest.started(Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup());
        }
    }

    @Test
    public void exchangeTabExchangesCoinsAndShowsItInTheTicker() throws Exception {
        long uid = TestLogin.login(20000).uid;
        MainActivity m = MainActivityTest.open();
        m.findViewById(R.id.bottomTabMsgCenter).performClick();
        ListView list = (ListView) m.findViewById(R.id.lv_duihuan);
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        DuihuanActivity d = MainActivityTest.started(Robolectric.buildActivity(DuihuanActivity.class, shadowOf(m).getNextStartedActivity()).setup()).get();
        ((EditText) d.findViewById(R.id.message)).setText("12345");
        ((EditText) d.findViewById(R.id.message2)).setText("12345");
        ((RadioGroup) d.findViewById(R.id.typegroup)).check(0);
        d.findViewById(R.id.button).performClick();
        MyApp app = (MyApp) m.getApplication();
        TestLogin.await(() -> app.getCurrentUser().getBalance() < 20000);
        assertEquals(AppServer.ACCOUNTS.get(uid).balance, app.getCurrentUser().getBalance());
        DuihuanMainContent tab = new DuihuanMainContent(m);
        tab.refresh();
        TestLogin.await(() -> tab.recordView.getText().toString().contains("‘" + uid + "’兑换了"));
    }

    @Test
    public void myPageShowsTheAccountAndOpensItsScreens() throws Exception {
        TestLogin.login(700);
        MainActivity m = MainActivityTest.open();
        m.findViewById(R.id.bottomTabMore).performClick();
        TestLogin.await(() -> m.findViewById(R.id.zhuye_include_basestats).getVisibility() == View.VISIBLE);
        assertEquals(FormatUtil.formatCount(700), ((TextView) m.findViewById(R.id.zhuye_textview_balance)).getText().toString());
        assertEquals("700", ((TextView) m.findViewById(R.id.zhuye_textbox_zhicai)).getText().toString());
        opensEach(m, new int[] {R.id.zhuye_button_universal_info, R.id.zhuye_button_security_info, R.id.zhuye_button_gongzuojilu,
                R.id.zhuye_button_yaoqingjilu, R.id.zhuye_button_duihuanjilu, R.id.zhuye_button_paihang},
                new Class<?>[] {EditUserActivity.class, EditPwdActivity.class, JiluActivity.class, JiluActivity.class, JiluActivity.class,
                        PaiHangActivity.class});
    }

    @Test
    public void moreTabOpensItsScreensCopiesTheQqGroupAndCleansApks() throws Exception {
        TestLogin.login(0);
        MainActivity m = MainActivityTest.open();
        m.findViewById(R.id.bottomTabPersonCenter).performClick();
        opensEach(m, new int[] {R.id.paihangWeiJIn, R.id.paihangTuiGuang, R.id.paihangShouru, R.id.tuiGuang, R.id.helpBtn,
                R.id.xinwenzhongxin, R.id.fankui, R.id.about, R.id.shareBtn},
                new Class<?>[] {PaiHangActivity.class, PaiHangActivity.class, PaiHangActivity.class, TuiGuangActivity.class,
                        HelpActivity.class, XinWenActivity.class, FankuiActivity.class, AboutActivity.class, ShareActivity.class});
        m.findViewById(R.id.qqGroup).performClick();
        assertEquals(AppServer.BASE_PARAMS.get("5"),
                ((ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // every .apk file on the SD card goes, in any folder; other files stay
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        java.io.File sd = Environment.getExternalStorageDirectory(), note = new java.io.File(sd, "Download/note.txt");
        java.io.File[] apks = {new java.io.File(sd, "Download/other.apk"), new java.io.File(sd, "Music/a/b.apk")};
        for (java.io.File f : new java.io.File[] {apks[0], apks[1], note}) {
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        m.findViewById(R.id.clear).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestLogin.await(() -> ((TextView) m.findViewById(R.id.clearResult)).getText().toString().equals("清理完成"));
        assertTrue(!apks[0].exists() && !apks[1].exists() && note.exists());
    }
}
