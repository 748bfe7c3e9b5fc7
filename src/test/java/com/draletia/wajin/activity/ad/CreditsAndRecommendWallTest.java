package com.draletia.wajin.activity.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ad.creditswall.CDA;
import com.ad.creditswall.CLA;
import com.ad.creditswall.view.CreditsWall;
import com.ad.recommend.RDA;
import com.ad.recommend.RLA;
import com.ad.recommend.adapter.SelectableAdapter;
import com.ad.recommend.manage.ReDictory;
import com.ad.recommend.manage.ReManage;
import com.ad.recommend.util.IntentFactory;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.text.StringConstants;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.util.MyApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CompletableFuture;

import stub.AppServer;
import stub.StubServer;
import stub.adbuilder.AdBuilderServer;

@RunWith(RobolectricTestRunner.class)
public class CreditsAndRecommendWallTest {

    /** The next activity the application context started, once there is one. */
    private static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        TestLogin.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void creditsWallListsTasksOpensOneAndItsCreditsBecomeCoins() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        ActivityController<XingYunAdActivity> vendor = Robolectric.buildActivity(XingYunAdActivity.class).setup();
        Intent wall = nextStarted();
        vendor.pause().stop(); // the wall covers it (else its 6 s open check fails)
        assertEquals(CLA.class.getName(), wall.getComponent().getClassName());

        CLA list = Robolectric.buildActivity(CLA.class, wall).setup().get();
        TestLogin.await(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() > 1);
        AdInfo first = (AdInfo) list.listView.getAdapter().getItem(0);
        assertEquals("App 401", first.getAppName());
        assertEquals(10, list.adList.size());
        // the next page starts after the last task the list cached
        list.onLoadMore();
        TestLogin.await(() -> list.adList.size() == 12);
        list.listView.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CDA.class.getName(), detail.getComponent().getClassName());

        CDA task = Robolectric.buildActivity(CDA.class, detail).setup().get();
        assertEquals("App 401", task.titleView.getText().toString());
        // download the task's APK: the install report earns the task's 11 credits, paid as coins
        task.onClick(task.actionButton);
        TestLogin.await(() -> account.balance == 11 && MyApp.sharedUser.getBalance() == 11 && TestLogin.awardShown(11, 11));
    }

    @Test
    public void recommendListShowsAppsAndARowOpensItsDetail() throws Exception {
        TestLogin.login(0);
        ActivityController<ZhimengAdActivity> vendor = Robolectric.buildActivity(ZhimengAdActivity.class).setup();
        Intent wall = nextStarted();
        vendor.pause().stop(); // the wall covers it (else its 6 s open check fails)
        assertEquals(RLA.class.getName(), wall.getComponent().getClassName());

        ActivityController<RLA> c = Robolectric.buildActivity(RLA.class, wall).setup();
        ListView[] list = new ListView[1];
        TestLogin.await(() -> (list[0] = findList(c.get().getWindow().getDecorView())) != null && list[0].getAdapter().getCount() > 1);
        AdInfo first = (AdInfo) list[0].getAdapter().getItem(0);
        assertNotNull(first);
        // the next page holds the 5 apps after the 10 shown
        c.get().onLoadMore();
        TestLogin.await(() -> list[0].getAdapter().getCount() - list[0].getFooterViewsCount() == 15);
        list[0].performItemClick(null, 0, 0);
        Intent detail = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(RDA.class.getName(), detail.getComponent().getClassName());

        RDA app = Robolectric.buildActivity(RDA.class, detail).setup().get();
        assertEquals(true, showsText(app.getWindow().getDecorView(), first.getAppName()));
    }

    /** A task's app, installed and not yet claimed, is removed while away: back on its detail, the task offers its download again. */
    @Test
    public void creditsTaskRemovedWhileAwayOffersItsDownloadAgain() throws Exception {
        StubServer.start();
        CreditsWall.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_XINGYUN_APP_KEY");
        CreditsWallAdInfo task = new Gson().fromJson(AdBuilderServer.ADS.get(4).get(2), CreditsWallAdInfo.class);
        PackageInfo installed = new PackageInfo();
        installed.packageName = task.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        ActivityController<CDA> c = Robolectric.buildActivity(CDA.class, new Intent().putExtra(StringConstants.EXTRA_AD_INFO, task)).setup();
        assertEquals(StringConstants.BUTTON_INSTALLED, c.get().actionButton.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(installed.packageName);
        c.pause().resume();
        assertEquals(StringConstants.BUTTON_DOWNLOAD, c.get().actionButton.getText().toString());
    }

    /** The recommend list left and opened again before its first answer came: each screen gets its own one list. */
    @Test
    public void recommendListOpenedAgainBeforeItsAnswerShowsOneListEach() throws Exception {
        TestLogin.login(0);
        ActivityController<ZhimengAdActivity> vendor = Robolectric.buildActivity(ZhimengAdActivity.class).setup();
        Intent wall = nextStarted();
        vendor.pause().stop();
        AdBuilderServer.Request pages = AdBuilderServer.REQUESTS.get("ad:5");
        CompletableFuture<Void> gate = new CompletableFuture<>();
        AdBuilderServer.REQUESTS.put("ad:5", (type, req) -> {
            gate.join(); // the answers wait until both screens asked
            return pages.handle(type, req);
        });
        try {
            ActivityController<RLA> first = Robolectric.buildActivity(RLA.class, wall).setup();
            first.pause().stop().destroy();
            ActivityController<RLA> second = Robolectric.buildActivity(RLA.class, wall).setup();
            gate.complete(null);
            TestLogin.await(() -> findList(first.get().getWindow().getDecorView()) != null && findList(second.get().getWindow().getDecorView()) != null);
            ViewGroup shown = (ViewGroup) findList(second.get().getWindow().getDecorView()).getParent();
            int lists = 0;
            for (int i = 0; i < shown.getChildCount(); i++) if (shown.getChildAt(i) instanceof ListView) lists++;
            assertEquals(1, lists);
        } finally {
            AdBuilderServer.REQUESTS.put("ad:5", pages);
        }
    }

    /** Two rows without intro, one after the other: each detail screen asks for and shows its own app. */
    @Test
    public void eachRecommendDetailShowsItsOwnDetails() throws Exception {
        StubServer.start();
        ReManage.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_ZHIMENG_APP_KEY");
        AdBuilderServer.REQUESTS.put("detail:5", (type, req) -> {
            JsonObject ad = new JsonObject();
            ad.add("adDetail", AdBuilderServer.app(req.getAsJsonObject("ad").get("adId").getAsInt(), 2, "clickDown:1"));
            JsonObject root = new JsonObject();
            root.add("ad", ad);
            return root;
        });
        try {
            for (int adId : new int[] {511, 512}) {
                JsonObject row = AdBuilderServer.app(adId, 2, "clickDown:1");
                row.remove("intro");
                Intent detail = IntentFactory.createDetailIntent(RuntimeEnvironment.getApplication(), new Gson().fromJson(row, AppWallAdInfo.class),
                        ReDictory.getInstance().getAppKeyOrDefault(), 5);
                ActivityController<RDA> app = Robolectric.buildActivity(RDA.class, detail).setup();
                TestLogin.await(() -> showsText(app.get().getWindow().getDecorView(), "App " + adId));
                app.pause().stop().destroy();
            }
        } finally {
            AdBuilderServer.REQUESTS.remove("detail:5");
        }
    }

    /** A selectable row reused for an app without an icon drops the icon of the app it showed before. */
    @Test
    public void selectableRowReusedForAnAppWithoutIconDropsTheOldIcon() throws Exception {
        StubServer.start();
        ReManage.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_ZHIMENG_APP_KEY");
        JsonObject bare = AdBuilderServer.app(522, 2, "clickDown:1");
        bare.remove("icon");
        SelectableAdapter adapter = new SelectableAdapter(Robolectric.buildActivity(android.app.Activity.class).setup().get(),
                java.util.Arrays.asList(new Gson().fromJson(AdBuilderServer.app(521, 2, "clickDown:1"), AppWallAdInfo.class),
                        new Gson().fromJson(bare, AppWallAdInfo.class)), 0);
        View row = adapter.getView(0, null, null);
        View icon = row.findViewById(39312);
        TestLogin.await(() -> icon.getBackground() != null);
        adapter.getView(1, row, null);
        assertNull(icon.getBackground());
    }
}
