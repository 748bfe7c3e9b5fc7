package com.draletia.wajin.util;

import static org.junit.Assert.assertEquals;

import com.draletia.wajin.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    @Test
    public void sessionCarriesTheLoginAndResetDropsIt() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        account.balance = 1234;
        assertEquals(1234, MyApp.sharedUser.refreshBalance());
        HttpUtil.resetClient();
        assertEquals(0, HttpUtil.postForJson("home!gyue.action", null).getInt("st"));
    }
}
