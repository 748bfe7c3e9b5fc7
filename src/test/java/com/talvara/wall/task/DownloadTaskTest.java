package com.talvara.wall.task;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadsAndReportsErrors() throws Exception {
        stub.StubServer.start();
        final StringBuilder events = new StringBuilder();
        TaskListener listener = new TaskListener() {
            public void onError(int reason, String message) {
                events.append("error ").append(reason).append(';');
            }

            public void onFinish() {
                events.append("finish;");
            }
        };
        File file = new File(tmp.getRoot(), "a/x.apk");
        new DownloadTask("http://www.offerwall.example/apk/x.apk", file, listener).execute();
        new DownloadTask("http://adm.offerwall.example/wall/none", new File(tmp.getRoot(), "y"), listener).execute();
        assertEquals("finish;error 404;", events.toString());
        assertEquals("apk /apk/x.apk", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
