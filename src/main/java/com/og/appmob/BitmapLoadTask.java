package com.og.appmob;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class BitmapLoadTask implements Runnable {
  BitmapLoadTask(AsyncImageLoader paramAsyncImageLoader, String paramString, ImageLoadListener paramImageLoadListener, Handler paramHandler) {
    this.loader = paramAsyncImageLoader;
    this.url = paramString;
    this.callback = paramImageLoadListener;
    this.handler = paramHandler;
  }
  
  final AsyncImageLoader loader;
  
  final String url;
  
  final ImageLoadListener callback;
  
  final Handler handler;
  
  public final void run() {
    Bitmap bitmap = this.loader.loadBitmap(this.loader.context, this.url);
    if (bitmap != null && !bitmap.isRecycled()) {
      AsyncImageLoader.memoryCache.put(this.url, new SoftReference(bitmap));
      if (this.callback != null) {
        Message message = this.handler.obtainMessage(0, bitmap);
        this.handler.sendMessage(message);
      } 
    } 
  }
}
