// Stand-in for the absent third-party library com.library.sdk: an in-memory image cache (called members only).
package com.library.sdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {
    private static ImageCache instance;
    private final Map<String, Bitmap> cache = new HashMap<>();

    public static synchronized ImageCache getInstance() {
        if (instance == null) instance = new ImageCache();
        return instance;
    }

    /** The cached image of url; with load, fetched and cached when absent (call off the main thread). */
    public synchronized Bitmap getBitmap(String url, boolean load) {
        if (url == null) return null;
        Bitmap bm = cache.get(url);
        if (bm == null && load) {
            try (InputStream in = new URL(url).openStream()) {
                bm = BitmapFactory.decodeStream(in);
                if (bm != null) cache.put(url, bm);
            } catch (Exception e) {
                return null;
            }
        }
        return bm;
    }
}
