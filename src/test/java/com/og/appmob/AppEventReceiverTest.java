package com.og.appmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stub.AppmobServer;

@RunWith(RobolectricTestRunner.class)
public class AppEventReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        Waits.clearState();
        app = RuntimeEnvironment.getApplication();
        DeviceInfo.collect(app);
    }

    @Test
    public void installOfADownloadedAdIsReportedFollowedUpAndItsRemovalReported() throws Exception {
        AdInfo ad = new AdInfo(AppmobServer.ad(2));
        PreferenceStore.savePreference(app, ad.getPkg(), ad.getRawJson());
        AdNotification.recordSource(ad, app, 3);
        // Robolectric's manifest receivers lose their <data scheme="package"/>, so the system's delivery is done here.
        new AppEventReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + ad.getPkg())));
        Waits.report("/app/install.jsp ps=am2&s=3&");

        app.sendBroadcast(new Intent(app, AppEventReceiver.class).setAction("startOIAR"));
        Waits.report("/is/info.jsp ps=am2&");

        new AppEventReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + ad.getPkg())));
        Waits.report("/app/uninstall.jsp ps=am2&s=3&");
    }

    @Test
    public void finishedDownloadsNotificationOpensTheInstaller() throws Exception {
        AdInfo ad = new AdInfo(AppmobServer.ad(4));
        new DownloadManager(app).startDownload(ad.getPkg(), ad.getTitle(), ad.getFileUrl());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Waits.until("download done", () -> shadowOf(manager).getNotification(ad.getPkg().hashCode()) != null
                && !DownloadManager.downloadTasks.containsKey(ad.getPkg()));
        shadowOf(manager).getNotification(ad.getPkg().hashCode()).contentIntent.send();
        Waits.until("installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith(ad.getPkg() + ".apk"));
    }

    @Test
    public void downloadPercentOfAFileOver21MbIsRight() {
        assertEquals(50, DownloadManager.computePercent(30_000_000, 60_000_000));
    }

    @Test
    public void pushAdNotificationOpensItsPageOnTheSdkScreen() throws Exception {
        new StartupTask(app).execute();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Waits.until("push notification", () -> shadowOf(manager).size() == 1);
        Notification push = shadowOf(manager).getAllNotifications().get(0);
        push.contentIntent.send();
        Waits.until("ad page", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("ShowWebApp", page.getAction());
        assertEquals("http://adhost.example/page/6.html", page.getStringExtra("adurl"));
    }

    @Test
    public void userPresentSchedulesTheOutOfAppInterstitial() throws Exception {
        AdPrefs.putValue(app, AdPrefs.KEY_SWITCH_FLAG, 1);
        AdPrefs.putValue(app, AdPrefs.KEY_CURRENT_AD, "[" + AppmobServer.ad(1) + "]");
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Waits.until("startOS alarm", () -> alarms.peekNextScheduledAlarm() != null);
        alarms.getNextScheduledAlarm().operation.send();
        Waits.until("interstitial", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent spot = shadowOf(app).getNextStartedActivity();
        assertEquals(Wdf.class.getName(), spot.getComponent().getClassName());
        assertTrue(spot.getBooleanExtra("outspotflag", false));
        assertEquals(1, ((AppListHolder) spot.getSerializableExtra("ads")).getItems().size());
    }
}
