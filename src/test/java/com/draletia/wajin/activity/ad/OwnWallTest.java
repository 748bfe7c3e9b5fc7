package com.draletia.wajin.activity.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dm.android.data.net.ApiConfig;
import cn.dm.android.ui.DMOfferWallActivity;
import cn.dm.download.DownloadManager;
import cn.dm.download.bean.AppInfo;
import cn.dm.download.listener.DownloadListener;

import com.draletia.DraletiaSdk;
import com.draletia.api.core.PushManager;
import com.draletia.cache.DownloadTaskManager;
import com.draletia.service.draletiaService;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.util.MyApp;
import com.draletia.web.draletiaWebAcitivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import stub.AppServer;
import stub.StubServer;
import stub.dm.DmServer;

/** The offer walls of the SDKs carried in the app (cn.dm, com.draletia), opened from their ad activities. */
@RunWith(RobolectricTestRunner.class)
public class OwnWallTest {

    private static Intent open(ActivityController<? extends Activity> c) throws Exception {
        c.setup();
        Intent[] next = new Intent[1];
        TestLogin.await(() -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
        c.pause().stop(); // the wall covers it (else its 6 s open check fails)
        return next[0];
    }

    private static int count(LinearLayout root) {
        ListView offers = (ListView) ((ViewPager) root.getChildAt(1)).getChildAt(0);
        return offers.getAdapter().getCount();
    }

    @Test
    public void duomengWallListsTheOffersPageByPageAndThePoints() throws Exception {
        TestLogin.login(0);
        Intent wall = open(Robolectric.buildActivity(DuomentAdActivity.class));
        assertEquals(DMOfferWallActivity.class.getName(), wall.getComponent().getClassName());
        ActivityController<DMOfferWallActivity> w = Robolectric.buildActivity(DMOfferWallActivity.class, wall).setup();
        LinearLayout root = (LinearLayout) ((ViewGroup) w.get().findViewById(android.R.id.content)).getChildAt(0);
        TestLogin.await(() -> "积分: 0".equals(((TextView) root.getChildAt(0)).getText().toString()));
        TestLogin.await(() -> count(root) == 10);
        // scrolling to the end asks for the page after the first ten ids: the last two offers
        ListView offers = (ListView) ((ViewPager) root.getChildAt(1)).getChildAt(0);
        offers.setSelection(9);
        TestLogin.await(() -> count(root) == 12);
        assertEquals("Offer 12  +120", offers.getAdapter().getItem(11));

        // tapping an offer downloads its app to the SD card (after the mobile-data question); the server credits its points
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        offers.performItemClick(null, 0, 0);
        TestLogin.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                || DownloadManager.getInstance(w.get()).getFinishedTasks().size() == 1);
        if (!(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestLogin.await(() -> DownloadManager.getInstance(w.get()).getFinishedTasks().size() == 1);
        ActivityController<DMOfferWallActivity> again = Robolectric.buildActivity(DMOfferWallActivity.class, wall).setup();
        LinearLayout root2 = (LinearLayout) ((ViewGroup) again.get().findViewById(android.R.id.content)).getChildAt(0);
        TestLogin.await(() -> "积分: 10".equals(((TextView) root2.getChildAt(0)).getText().toString()));
        ListView tasks = (ListView) ((ViewPager) root2.getChildAt(1)).getChildAt(1);
        TestLogin.await(() -> tasks.getAdapter().getCount() == 1);
    }

    /** A config answer that does not parse reaches the wall as an error, shown where the points go. */
    @Test
    public void aDuomengConfigThatDoesNotParseIsShownAsAnError() throws Exception {
        TestLogin.login(0);
        ApiConfig.setResource(null);
        DmServer.brokenConfig = true;
        try {
            ActivityController<DMOfferWallActivity> w = Robolectric.buildActivity(DMOfferWallActivity.class,
                    open(Robolectric.buildActivity(DuomentAdActivity.class))).setup();
            LinearLayout root = (LinearLayout) ((ViewGroup) w.get().findViewById(android.R.id.content)).getChildAt(0);
            TestLogin.await(() -> "load config error".equals(((TextView) root.getChildAt(0)).getText().toString()));
        } finally {
            DmServer.brokenConfig = false;
        }
    }

    private static DownloadListener counter(List<String> events) {
        return (DownloadListener) Proxy.newProxyInstance(DownloadListener.class.getClassLoader(),
                new Class<?>[] {DownloadListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("equals")) return proxy == args[0]; // removeListener
                    events.add(method.getName());
                    return null;
                });
    }

    @Test
    public void withoutAnSdCardADuomengDownloadEndsAfterOneTryWithTheReason() throws Exception {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        List<String> events = new CopyOnWriteArrayList<>();
        DownloadListener counter = counter(events);
        DownloadManager downloads = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        downloads.addListener(counter);
        try {
            AppInfo app = new AppInfo();
            app.setDownloadUrl("http://api.offerwall.example/apk?id=5&uid=no-sd-card");
            app.setPackageName("com.offer.app5");
            downloads.startTask(RuntimeEnvironment.getApplication(), app);
            Field reason = AppInfo.class.getDeclaredField("logoUrl");
            reason.setAccessible(true);
            TestLogin.await(() -> events.size() >= 3); // added, started, added again with the reason
            Thread.sleep(300); // a retry would have started by now
            ShadowLooper.idleMainLooper();
            assertEquals(List.of("onAdded", "onStarted", "onAdded"), events);
            assertEquals("没有sd卡，不能下载!", reason.get(app));
        } finally {
            downloads.removeListener(counter);
        }
    }

    @Test
    public void aFailedDuomengDownloadEndsFailedWithoutARetry() throws Exception {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        List<String> events = new CopyOnWriteArrayList<>();
        DownloadListener counter = counter(events);
        DownloadManager downloads = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        downloads.addListener(counter);
        try {
            AppInfo app = new AppInfo();
            app.setDownloadUrl("http://api.offerwall.example/no/such/file.apk");
            downloads.startTask(RuntimeEnvironment.getApplication(), app);
            TestLogin.await(() -> events.contains("onFailed"));
            Thread.sleep(300); // a retry would have started by now
            ShadowLooper.idleMainLooper();
            assertEquals(List.of("onAdded", "onStarted", "onFailed"), events);
            assertEquals(5, app.getDownloadStatus());
        } finally {
            downloads.removeListener(counter);
        }
    }

    @Test
    public void rewardEarnedOnTheDianjinPageIsAwardedAfterLeavingIt() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        Intent page = open(Robolectric.buildActivity(DianJinAdActivity.class));
        assertEquals(draletiaWebAcitivity.class.getName(), page.getComponent().getClassName());
        ActivityController<draletiaWebAcitivity> p = Robolectric.buildActivity(draletiaWebAcitivity.class, page).setup();
        WebView web = (WebView) ((ViewGroup) p.get().findViewById(android.R.id.content)).getChildAt(0);
        String uid = String.valueOf(PushManager.getInstance().getUserId(p.get()));
        assertEquals("http://api.dianjin.example/wall?uid=" + uid, shadowOf(web).getLastLoadedUrl());

        // the user does the page's second task (the web view would follow this link)
        new URL("http://api.dianjin.example/task?uid=" + uid + "&id=2").openStream().close();
        p.pause().stop().destroy();
        TestLogin.await(() -> account.balance == 200 && MyApp.sharedUser.getBalance() == 200 && TestLogin.awardShown(200, 200));
        DraletiaSdk.stop(p.get());
    }

    @Test
    public void anAppDownloadedFromTheDianjinPageEarnsItsRewardOnceInstalled() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        Intent page = open(Robolectric.buildActivity(DianJinAdActivity.class));
        ActivityController<draletiaWebAcitivity> p = Robolectric.buildActivity(draletiaWebAcitivity.class, page).setup();
        WebView web = (WebView) ((ViewGroup) p.get().findViewById(android.R.id.content)).getChildAt(0);
        Robolectric.buildService(draletiaService.class).create().startCommand(0, 1);
        String uid = String.valueOf(PushManager.getInstance().getUserId(p.get()));
        // the user taps the page's package link of the first app
        shadowOf(web).getDownloadListener().onDownloadStart("http://api.dianjin.example/apk?uid=" + uid
                + "&pkg=com.dj.offer1&title=App+1&reward=100", "", "", "application/vnd.android.package-archive", 4);
        TestLogin.await(() -> DownloadTaskManager.getInstance().findInstalling("com.dj.offer1") != null);

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.dj.offer1";
        shadowOf(p.get().getPackageManager()).installPackage(installed);
        p.get().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.dj.offer1")));
        TestLogin.await(() -> account.balance == 100 && MyApp.sharedUser.getBalance() == 100 && TestLogin.awardShown(100, 100));
        Thread.sleep(300);
        TestLogin.await(() -> account.balance == 100);
        DraletiaSdk.stop(p.get());
    }
}
