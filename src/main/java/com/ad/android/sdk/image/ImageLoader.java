/*
 * Shows an image in an ImageView by URL: a cached Drawable held through a SoftReference goes
 * straight to the callback, otherwise a background thread fetches it. A single shared instance
 * keeps the Context from whichever call created it.
 */
package com.ad.android.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader
{
  private Context context;
  private static ImageLoader instance = null;
  /**
   * Values are SoftReferences to Drawables, so the garbage collector may clear an entry's image
   * while the key stays in the map.
   */
  Map cache;

  private ImageLoader(Context context)
  {
    this.context = context;
    this.cache = new ConcurrentHashMap();
  }

  public static synchronized ImageLoader getInstance(Context context)
  {
    if (instance == null)
    {
      synchronized (ImageLoader.class)
      {
        if (instance == null)
        {
          // Only the first caller's Context is stored; contexts passed on later calls are ignored.
          instance = new ImageLoader(context);
        }
      }
    }

    return instance;
  }

  protected Drawable loadDrawable(String url)
  {
    AdChecker checker = new AdChecker();
    Bitmap bm = checker.fetchBitmap(this.context, url);
    Drawable drawable = new BitmapDrawable(bm);
    return drawable;
  }

  public void display(ImageView imageView, String url, DisplayCallback displayCallback)
  {
    if (this.cache.containsKey(url))
    {
      SoftReference reference = (SoftReference)this.cache.get(url);

      Drawable drawable = (Drawable)reference.get();
      // A cleared reference returns null here and falls through to a fresh load, just like a
      // missing key.
      if (drawable != null)
      {
        displayCallback.onLoaded(imageView, drawable);
        return;
      }
    }
    // The callback then runs through the handler rather than directly on the loading thread.
    ImageHandler handler = new ImageHandler(this, displayCallback, imageView);
    ImageLoadThread loadThread = new ImageLoadThread(this, url, handler);
    loadThread.start();
  }
}
