package com.draletia.wajin.myad.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.draletia.wajin.TestLogin;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The offer server's address is hidden (blank) in OfferApi: the service counts the time and stops there. */
@RunWith(RobolectricTestRunner.class)
public class MyOfferServiceTest {
    @Test
    public void serviceCountsTheOfferWhileItIsInFront() throws Exception {
        TestLogin.login(300);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.offer", "com.example.offer.Main");
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOfferService.class)
                .putExtra(MyOfferService.INTENT_PACKAGENAME, "com.example.offer").putExtra(MyOfferService.INTENT_ADID, 7L)
                .putExtra(MyOfferService.INTENT_COMPTIME, 60);
        ServiceController<MyOfferService> service = Robolectric.buildService(MyOfferService.class, intent).create().startCommand(0, 1);
        Thread.sleep(2500);
        assertTrue(service.get().records.get("com.example.offer").count >= 2);
        service.destroy();
    }

    /** A tick that finds no running task (as on newer systems) does not stop the later ticks. */
    @Test
    public void aTickWithNoRunningTaskDoesNotStopTheCount() throws Exception {
        TestLogin.login(300);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.emptyList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOfferService.class)
                .putExtra(MyOfferService.INTENT_PACKAGENAME, "com.example.offer").putExtra(MyOfferService.INTENT_ADID, 7L)
                .putExtra(MyOfferService.INTENT_COMPTIME, 60);
        ServiceController<MyOfferService> service = Robolectric.buildService(MyOfferService.class, intent).create().startCommand(0, 1);
        Thread.sleep(500);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.offer", "com.example.offer.Main");
        shadowOf(am).setTasks(Collections.singletonList(task));
        Thread.sleep(2500);
        assertTrue(service.get().records.get("com.example.offer").count >= 2);
        service.destroy();
    }
}
