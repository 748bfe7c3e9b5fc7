/*
 * Receives the drawable sent by ImageLoadThread and passes it, with the target ImageView, to the
 * display callback on the thread whose Looper this handler was created on.
 */
package com.ad.android.sdk.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageHandler extends Handler
{
  final ImageLoader loader;
  private final DisplayCallback callback;
  private final ImageView imageView;

  ImageHandler(ImageLoader loader, DisplayCallback callback, ImageView imageView)
  {
    this.loader = loader;
    this.callback = callback;
    this.imageView = imageView;
  }

  @Override
  public void handleMessage(Message msg)
  {
    Drawable drawable = (Drawable)msg.obj;
    this.callback.onLoaded(this.imageView, drawable);
  }
}
