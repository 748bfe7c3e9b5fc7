package com.draletia.wajin.activity.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.MainActivity;
import com.draletia.wajin.activity.MainActivityTest;
import com.draletia.wajin.util.MyApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    private static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @After
    public void closeScreens() throws InterruptedException {
        MainActivityTest.closeAll();
    }

    private static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void firstBannerOpensTheEventPageOfTheAccount() throws Exception {
        AppServer.Account account = TestLogin.login(321);
        MainActivity m = MainActivityTest.open();
        ViewPager pager = (ViewPager) m.findViewById(R.id.pager);
        TestLogin.await(() -> pager.getAdapter() != null);
        ((android.view.View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        HuodongWebViewActivity a = Robolectric.buildActivity(HuodongWebViewActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
        String page = fetch(url);
        assertTrue(page, page.contains("金币余额：321") && page.contains("今日转盘：未转"));
        assertTrue(fetch(url.replace("luid=" + account.uid, "luid=1")).contains("没有这个账号"));
    }

    @Test
    public void wheelPaysItsPrizeOnceADay() throws Exception {
        AppServer.Account account = TestLogin.login(200);
        ZhuanPanActivity a = Robolectric.buildActivity(ZhuanPanActivity.class).setup().get();
        a.findViewById(R.id.zhuanpan_start).performClick();
        TestLogin.await(() -> account.balance > 200 && MyApp.sharedUser.getBalance() == account.balance);
        ZhuanPanActivity again = Robolectric.buildActivity(ZhuanPanActivity.class).setup().get();
        TestLogin.await(() -> again.winnerList.getText().toString().contains("恭喜" + account.uid));
        long balance = account.balance;
        again.findViewById(R.id.zhuanpan_start).performClick();
        java.lang.reflect.Field result = ZhuanPanView.class.getDeclaredField("resultText");
        result.setAccessible(true);
        TestLogin.await(() -> {
            try {
                return "今天已经转过了，明天再转吧！".equals(result.get(again.wheelView));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(balance, account.balance);
    }

    @Test
    public void diceBetIsSettledByTheServer() throws Exception {
        AppServer.Account account = TestLogin.login(20000);
        MyApp.sharedUser.setBalance(0); // so the screen shows 20000 only once its own balance query is done
        ShaiziActivity a = Robolectric.buildActivity(ShaiziActivity.class).setup().get();
        TestLogin.await(() -> "20000".equals(a.balanceText.getText().toString()));
        ((RadioGroup) a.findViewById(R.id.betGroup)).check(R.id.big);
        ((EditText) a.findViewById(R.id.times)).setText("2");
        a.findViewById(R.id.startbtn).performClick();
        a.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ACCELEROMETER).setValues(new float[] {20, 0, 0}).build());
        TestLogin.await(() -> account.balance != 20000 && MyApp.sharedUser.getBalance() == account.balance
                && a.balanceText.getText().toString().equals("" + account.balance) && !a.shaking);
        assertEquals(2000, Math.abs(account.balance - 20000));
    }

    @Test
    public void diceNeedsTenThousandCoins() throws Exception {
        TestLogin.login(9999);
        ShaiziActivity a = Robolectric.buildActivity(ShaiziActivity.class).setup().get();
        TestLogin.await(a::isFinishing);
        assertEquals("金币余额大于一万才能进入游戏。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shakeOpensTheHalves() {
        YaoYiYaoActivity a = Robolectric.buildActivity(YaoYiYaoActivity.class).setup().get();
        a.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ACCELEROMETER).setValues(new float[] {0, 0, 20}).build());
        android.widget.LinearLayout halves = (android.widget.LinearLayout) a.findViewById(R.id.yaoyiyao_container);
        assertNotNull(halves.getChildAt(0).getAnimation());
    }
}
