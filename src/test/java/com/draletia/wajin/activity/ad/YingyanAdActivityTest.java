package com.draletia.wajin.activity.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ad.android.sdk.api.AdDownloadService;
import com.ad.android.sdk.api.AdWallActivity;
import com.ad.android.sdk.api.SdkTestSupport;
import com.ad.android.sdk.banner.image.ResourceUtils;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.util.MyApp;

import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class YingyanAdActivityTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    /** The task check opens the SDK's wall; an offer downloaded there becomes coins on return. */
    @Test
    public void wallPointsBecomeCoinsOnReturn() throws Exception {
        AppServer.Account account = TestLogin.login(100);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<YingyanAdActivity> c = Robolectric.buildActivity(YingyanAdActivity.class).setup();
        Intent[] next = new Intent[1];
        TestLogin.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(AdWallActivity.class.getName(), next[0].getComponent().getClassName());
        c.pause().stop();

        ActivityController<AdWallActivity> wall = Robolectric.buildActivity(AdWallActivity.class, next[0]).setup();
        AdWallActivity w = wall.get();
        ListView list = w.findViewById(ResourceUtils.getId(w, "listview"));
        TestLogin.await(() -> list.getAdapter().getCount() == 5);
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(ResourceUtils.getId(w, "down_layout")).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AdDownloadService.class, service).create().startCommand(0, 1);
        TestLogin.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        wall.pause().stop().destroy();

        c.restart();
        TestLogin.await(() -> account.balance == 120 && MyApp.sharedUser.getBalance() == 120 && c.get().isFinishing());
    }
}
