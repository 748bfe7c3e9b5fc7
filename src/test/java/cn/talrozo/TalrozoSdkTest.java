package cn.talrozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TalrozoSdkTest {
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(10);
    private final ScoreCallback callback = new ScoreCallback() {
        public void onSuccess(int type, int totalScore, int score, String unit) {
            answers.add(type + " " + totalScore + " " + score);
        }

        public void onError(String message) {
            answers.add("error " + message);
        }
    };

    @BeforeClass
    public static void server() {
        stub.StubServer.start();
    }

    private String next() throws InterruptedException {
        return answers.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void scoresAwardConsumeAndRefuse() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TalrozoSdk.initTalrozo(host, "YOUR_TALROZO_APP_KEY");
        TalrozoSdk.queryScore(host, callback);
        String first = next();
        assertTrue(first, first.startsWith("1 "));
        int start = Integer.parseInt(first.split(" ")[1]);
        TalrozoSdk.awardScore(host, 30, callback);
        assertEquals("2 " + (start + 30) + " 30", next());
        TalrozoSdk.consumeScore(host, start + 31, callback);
        assertEquals("error 积分不足", next());
        TalrozoSdk.consumeScore(host, 30, callback);
        assertEquals("3 " + start + " 30", next());
    }

    /** While the server fails, every score call and an offer's reward report the failure. */
    @Test
    public void scoreCallsReportAServerFailure() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TalrozoSdk.initTalrozo(host, "YOUR_TALROZO_APP_KEY");
        assertTrue(TalrozoSdk.waitForUid(host));
        TalrozoSdk.openOffers(host, callback);
        stub.TalrozoServer.down = true;
        try {
            TalrozoSdk.queryScore(host, callback);
            TalrozoSdk.awardScore(host, 30, callback);
            TalrozoSdk.consumeScore(host, 30, callback);
            TalrozoSdk.submitScore(host, "301", "chess.apk", "积分");
            for (int i = 0; i < 4; i++) {
                assertEquals("error 网络链接失败...", next());
            }
        } finally {
            stub.TalrozoServer.down = false;
        }
    }

    @Test
    public void offersPageIsSignedAndServed() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TalrozoSdk.initTalrozo(host, "YOUR_TALROZO_APP_KEY");
        assertTrue(TalrozoSdk.waitForUid(host));
        TalrozoSdk.openOffers(host, callback);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TalrozoOffersActivity.class.getName(), started.getComponent().getClassName());
        String url = started.getStringExtra("Talrozo_offer_url");
        assertFalse(url, url.contains("sign="));
        TalrozoOffersActivity offers = Robolectric.buildActivity(TalrozoOffersActivity.class, started).setup().get();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), "UTF-8");
        }
        Matcher link = Pattern.compile("href=\"([^\"]*id=301[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        // The offer's link downloads its apk and hands it to the installer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) offers.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        Intent install = null;
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
            install = shadowOf(offers).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).getName().equals("chess.apk"));
    }
}
