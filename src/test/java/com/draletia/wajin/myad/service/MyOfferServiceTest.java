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
    /** Sets the running tasks that the service sees. */
    private static void runningTasks(java.util.List<ActivityManager.RunningTaskInfo> tasks) {
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** Puts the offer's app in front (the one running task). */
    private static void offerInFront() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.offer", "com.example.offer.Main");
        runningTasks(Collections.singletonList(task));
    }

    /** Starts the service for the offer as MyOfferActivity does. */
    private static ServiceController<MyOfferService> startCounting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOfferService.class)
                .putExtra(MyOfferService.INTENT_PACKAGENAME, "com.example.offer").putExtra(MyOfferService.INTENT_ADID, 7L)
                .putExtra(MyOfferService.INTENT_COMPTIME, 60);
        return Robolectric.buildService(MyOfferService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void serviceCountsTheOfferWhileItIsInFront() throws Exception {
        TestLogin.login(300);
        offerInFront();
        ServiceController<MyOfferService> service = startCounting();
        Thread.sleep(2500);
        assertTrue(service.get().records.get("com.example.offer").count >= 2);
        service.destroy();
    }

    /** A tick that finds no running task (as on newer systems) does not stop the later ticks. */
    @Test
    public void aTickWithNoRunningTaskDoesNotStopTheCount() throws Exception {
        TestLogin.login(300);
        runningTasks(Collections.emptyList());
        ServiceController<MyOfferService> service = startCounting();
        Thread.sleep(500);
        offerInFront();
        Thread.sleep(2500);
        assertTrue(service.get().records.get("com.example.offer").count >= 2);
        service.destroy();
    }
}
