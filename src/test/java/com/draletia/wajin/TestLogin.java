package com.draletia.wajin;

import static org.junit.Assert.assertTrue;

import com.draletia.wajin.model.UserProfile;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;
import stub.StubServer;

/** Test helper: logs the app in to a new account on the stand-in app server, and waits for async work. */
public final class TestLogin {
    public static final String PASSWORD = "secret1";

    private TestLogin() {}

    /** A new account with this balance; the app holds its session cookie and MyApp's current user is it. */
    public static AppServer.Account login(long balance) throws Exception {
        StubServer.start();
        HttpUtil.resetClient();
        AppServer.Account account = AppServer.createAccount(PASSWORD, balance);
        Map<String, String> params = new HashMap<>();
        params.put("luid", "" + account.uid);
        params.put("pwd", PASSWORD);
        JSONObject answer = HttpUtil.postForJson("userm!cuser.action", params);
        UserProfile user = new UserProfile();
        user.setUserId(answer.getLong("uid"));
        user.setBalance(answer.getLong("yue"));
        user.setPassword(PASSWORD);
        ((MyApp) RuntimeEnvironment.getApplication()).setCurrentUser(user);
        return account;
    }

    /**
     * Whether AbstractAdActivity's toast for a paid award of count coins (balance the new total) has shown. Tests wait
     * for it, as the toast is posted last: a post after a test's end would reach the next test's looper.
     */
    public static boolean awardShown(long count, long balance) {
        return ShadowToast.showedToast("此次任务您供获得" + count + "金币奖励，现已成功到帐，您当前金币余额为：" + balance);
    }

    /** Runs the main looper until condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
