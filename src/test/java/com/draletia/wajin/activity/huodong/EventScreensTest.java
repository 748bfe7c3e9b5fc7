package com.draletia.wajin.activity.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.util.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    private static final Sensor ACCELEROMETER = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    @Test
    public void eventPageLoadsItsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuodongWebViewActivity.class)
                .putExtra("url", "http://www.app-server.example/huodong.html");
        HuodongWebViewActivity a = Robolectric.buildActivity(HuodongWebViewActivity.class, intent).setup().get();
        assertEquals("http://www.app-server.example/huodong.html", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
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
