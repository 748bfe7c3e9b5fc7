package com.og.appmob;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import stub.AppmobServer;
import stub.StubServer;

/** Waits for the SDK's threads and the stand-in server, running the main looper meanwhile. */
final class Waits {
    /** Static state outlives a test in Robolectric's sandbox: each test starts from none. */
    static void clearState() {
        StubServer.start();
        AppmobServer.REPORTS.clear();
        AppConfig.apps.clear();
        DownloadManager.downloadTasks.clear();
    }

    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits for a report whose line starts with the given text, e.g. "/app/down.jsp ps=am1&". */
    static void report(String start) {
        until("report " + start, () -> {
            synchronized (AppmobServer.REPORTS) {
                return AppmobServer.REPORTS.stream().anyMatch(r -> r.startsWith(start));
            }
        });
    }
}
