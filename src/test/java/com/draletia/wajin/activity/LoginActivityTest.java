package com.draletia.wajin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.util.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static LoginActivity loginWith(String account, String password) {
        StubServer.start();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.account_input)).setText(account);
        ((EditText) a.findViewById(R.id.password_input)).setText(password);
        a.findViewById(R.id.submit_button).performClick();
        return a;
    }

    @Test
    public void loginOpensTheMainScreenWithTheAccountAndBaseParams() throws Exception {
        AppServer.Account account = AppServer.createAccount("secret1", 120);
        LoginActivity a = loginWith("" + account.uid, "secret1");
        Intent[] next = new Intent[1];
        TestLogin.await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("st", 0));
        assertEquals(false, next[0].getBooleanExtra("isNew", true));
        assertEquals(account.uid, (long) ((MyApp) a.getApplication()).getCurrentUser().getUserId());
        assertEquals(120, ((MyApp) a.getApplication()).getCurrentUser().getBalance());
        assertEquals(AppServer.BASE_PARAMS.get("10"), BaseData.params.get("10"));
        TestLogin.await(a::isFinishing);
        MainActivity m = MainActivityTest.started(Robolectric.buildActivity(MainActivity.class, next[0]).setup()).get();
        assertEquals("120", ((android.widget.TextView) m.findViewById(R.id.main_coin)).getText().toString());
    }

    @org.junit.After
    public void closeScreens() throws InterruptedException {
        MainActivityTest.closeAll();
    }

    @Test
    public void theAccountRegisteredFromThisDeviceIsFilledIn() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        AppServer.Account account = AppServer.createAccount("secret1", 0);
        account.device = "device-7";
        BaseData.title = null;
        StubServer.start();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText input = (EditText) a.findViewById(R.id.account_input);
        TestLogin.await(() -> input.getText().toString().equals("" + account.uid));
        assertEquals("" + account.uid, BaseData.title);
        BaseData.title = null;
    }

    @Test
    public void aLoginReplyWithoutBaseParamsIsToldAndTheDialogCloses() throws Exception {
        StubServer.start();
        AppServer.Account account = AppServer.createAccount("secret1", 0);
        AppServer.Action cuser = AppServer.ACTIONS.put("userm!cuser", (acc, p) -> account.json().put("st", 1).toString());
        try {
            LoginActivity a = loginWith("" + account.uid, "secret1");
            TestLogin.await(() -> a.getString(R.string.st_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            AppServer.ACTIONS.put("userm!cuser", cuser);
        }
    }

    @Test
    public void emptyPasswordIsRefusedWithoutARequest() {
        LoginActivity a = loginWith("100001", "");
        assertNotNull(((EditText) a.findViewById(R.id.password_input)).getError());
    }

    @Test
    public void frozenAccountIsToldSo() throws Exception {
        AppServer.Account account = AppServer.createAccount("secret1", 0);
        account.frozen = true;
        LoginActivity a = loginWith("" + account.uid, "secret1");
        TestLogin.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("冻结"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void forgetButtonOpensPasswordRecovery() {
        StubServer.start();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.forget_button).performClick();
        assertEquals(ForgetPwActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
