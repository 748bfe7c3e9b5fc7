package com.og.appmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GifImageViewTest {
    @Test
    public void aDecodedGifFrameIsShownOnceAndTheHandlerStops() throws Exception {
        BufferedImage frame = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream gif = new ByteArrayOutputStream();
        ImageIO.write(frame, "gif", gif);

        GifImageView view = new GifImageView(RuntimeEnvironment.getApplication());
        view.setInputStream(new ByteArrayInputStream(gif.toByteArray()));
        view.decoder.join(5000);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 10 && !looper.isIdle(); i++) looper.runOneTask();
        assertTrue("frame updates keep posting themselves", looper.isIdle());
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
