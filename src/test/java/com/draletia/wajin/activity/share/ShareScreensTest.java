package com.draletia.wajin.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.draletia.wajin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    @Test
    public void wechatGetsTheShareText() {
        Intent send = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.ShareActivity"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.ShareActivity"), filter());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("shareSubject", "挖金").putExtra("shareText", "一起来挖金 http://www.share-site.example/t/100001");
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        a.findViewById(R.id.share_btn_wechat).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(send.getPackage(), sent.getPackage());
        assertEquals("一起来挖金 http://www.share-site.example/t/100001", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static android.content.IntentFilter filter() {
        android.content.IntentFilter f = new android.content.IntentFilter(Intent.ACTION_SEND);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            f.addDataType("text/plain");
        } catch (android.content.IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        return f;
    }

    @Test
    public void qrCodeShowsTheInviteLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErWerMaActivity.class)
                .putExtra("downapk", "http://www.share-site.example/t/100001");
        ErWerMaActivity a = Robolectric.buildActivity(ErWerMaActivity.class, intent).setup().get();
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) a.findViewById(R.id.erwema_imgview)).getDrawable();
        assertNotNull(qr);
        assertEquals(350, qr.getBitmap().getWidth());
    }
}
