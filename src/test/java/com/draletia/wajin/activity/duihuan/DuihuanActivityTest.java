package com.draletia.wajin.activity.duihuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.util.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DuihuanActivityTest {
    static class QqCoins implements DuihuanActivity.IData {
        public int getTitleRes() { return R.string.duihuan_qq; }
        public String getLabel() { return "QQ号"; }
        public int getIconRes() { return R.drawable.qq; }
        public String getInitialValue() { return ""; }
        public String[] getOptions() { return new String[] { "01", "12" }; }
    }

    @Test
    public void exchangeTakesTheCoinsOnTheServer() throws Exception {
        AppServer.Account account = TestLogin.login(15000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuihuanActivity.class).putExtra("data", new QqCoins());
        DuihuanActivity a = Robolectric.buildActivity(DuihuanActivity.class, intent).setup().get();
        ((RadioGroup) a.findViewById(R.id.typegroup)).check(0);
        ((EditText) a.findViewById(R.id.message)).setText("12345");
        ((EditText) a.findViewById(R.id.message2)).setText("12345");
        a.findViewById(R.id.button).performClick();
        TestLogin.await(() -> MyApp.sharedUser.getBalance() == 5000);
        assertEquals(5000, account.balance);
        assertEquals("12345", account.conversions.get(0).getString("dhacc"));
        assertEquals(1, (int) account.tasks.get("ucst"));
    }

    @Test
    public void tooFewCoinsSendsNothing() throws Exception {
        AppServer.Account account = TestLogin.login(15000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuihuanActivity.class).putExtra("data", new QqCoins());
        DuihuanActivity a = Robolectric.buildActivity(DuihuanActivity.class, intent).setup().get();
        ((RadioGroup) a.findViewById(R.id.typegroup)).check(1);
        a.findViewById(R.id.button).performClick();
        assertEquals(a.getString(R.string.head_not_enough), shadowMessage());
        assertEquals(15000, account.balance);
    }

    private static String shadowMessage() {
        return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
