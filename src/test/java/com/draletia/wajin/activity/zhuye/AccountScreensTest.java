package com.draletia.wajin.activity.zhuye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.ForgetPwActivity;
import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.util.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static void fill(EditUserActivity a, String phone) {
        ((TextView) a.findViewById(R.id.nickname)).setText("小明");
        ((TextView) a.findViewById(R.id.phone)).setText(phone);
        ((TextView) a.findViewById(R.id.qq)).setText("12345");
        ((TextView) a.findViewById(R.id.alipay)).setText("ming@example.com");
        ((TextView) a.findViewById(R.id.email)).setText("ming@example.com");
        a.findViewById(R.id.button_save).performClick();
    }

    @Test
    public void editUserSavesProfileAndPaysTheNewcomerReward() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        EditUserActivity a = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        fill(a, "13800000001");
        TestLogin.await(() -> MyApp.sharedUser.getBalance() == 1000 && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("13800000001", account.phone);
        assertEquals("13800000001", MyApp.sharedUser.getPhone());
        assertEquals("12345", MyApp.sharedUser.getQq());
        assertEquals(TestLogin.PASSWORD, MyApp.sharedUser.getPassword());
        assertEquals(UserState.STATE_DONE, UserState.editUserState);
    }

    @Test
    public void editUserRefusesAPhoneNumberOfAnotherAccount() throws Exception {
        AppServer.createAccount("other12", 0).phone = "13800000002";
        TestLogin.login(0);
        EditUserActivity a = Robolectric.buildActivity(EditUserActivity.class).setup().get();
        fill(a, "13800000002");
        TestLogin.await(() -> a.phoneEdit.getError() != null);
        assertEquals(null, MyApp.sharedUser.getPhone());
    }

    @Test
    public void editPwdChangesThePasswordOnTheServer() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        EditPwdActivity a = Robolectric.buildActivity(EditPwdActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.old_pwd)).setText(TestLogin.PASSWORD);
        ((TextView) a.findViewById(R.id.new_pwd)).setText("newpass9");
        ((TextView) a.findViewById(R.id.confirm_pwd)).setText("newpass9");
        a.findViewById(R.id.button_submit).performClick();
        TestLogin.await(() -> "newpass9".equals(MyApp.sharedUser.getPassword()));
        assertEquals("newpass9", account.password);
        assertEquals(1000, account.balance);
    }

    @Test
    public void forgetPwSendsANewPasswordOnceADay() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        account.phone = "13800000003";
        ForgetPwActivity a = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.inputAccount)).setText("" + account.uid);
        a.findViewById(R.id.bt_confirm).performClick();
        TestLogin.await(a::isFinishing);
        assertNotNull(account.lastSms);
        ForgetPwActivity again = Robolectric.buildActivity(ForgetPwActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.inputAccount)).setText("" + account.uid);
        again.findViewById(R.id.bt_confirm).performClick();
        assertEquals("超过找回次数，请不要再次找回!", ShadowToast.getTextOfLatestToast());
    }
}
