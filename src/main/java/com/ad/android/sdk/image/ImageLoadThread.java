package com.ad.android.sdk.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

/**
 * Runs one image fetch off the calling thread. It caches the result under its URL as a
 * SoftReference, then sends the drawable to the handler as the message obj with what 0.
 */
class ImageLoadThread extends Thread
{
  final ImageLoader loader;
  private final String url;
  private final Handler handler;

  ImageLoadThread(ImageLoader loader, String url, Handler handler)
  {
    this.loader = loader;
    this.url = url;
    this.handler = handler;
  }

  @Override
  public void run()
  {
    Drawable drawable = this.loader.loadDrawable(this.url);
    SoftReference reference = new SoftReference(drawable);
    // The cache entry is written before the handler message is sent, so a display call made after
    // the callback fires finds the entry.
    this.loader.cache.put(this.url, reference);
    Message message = this.handler.obtainMessage(0, drawable);
    this.handler.sendMessage(message);
  }
}
