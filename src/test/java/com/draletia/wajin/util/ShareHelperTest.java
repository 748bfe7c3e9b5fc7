package com.draletia.wajin.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.common.UserState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void theSecondShareEarnsTheNewcomerShareReward() throws Exception {
        AppServer.Account account = TestLogin.login(100);
        UserState.shareState = UserState.STATE_PENDING;
        UserState.shareCount = 0;
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            ShareHelper.showShare(false, null, screen);
            ShadowLooper.idleMainLooper();
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 5, 5);
            ShadowLooper.idleMainLooper();
            if (i == 0) {
                Thread.sleep(300);
                assertEquals(100, account.balance);
            }
        }
        TestLogin.await(() -> account.balance == 2100 && MyApp.sharedUser.getBalance() == 2100
                && UserState.shareState == UserState.STATE_DONE && ShadowToast.showedToast("获取2000金币奖励!"));
        assertEquals(Integer.valueOf(1), account.tasks.get("ufx"));
    }
}
