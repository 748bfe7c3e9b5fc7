package com.og.appmob;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class GifDecodeHandler extends Handler {
  GifDecodeHandler(GifImageView paramGifImageView) {
    this.owner = paramGifImageView;
  }
  
  final GifImageView owner;
  
  public final void handleMessage(Message paramMessage) {
    try {
      if (this.owner.hostView != null) {
        this.owner.hostView.setBackgroundDrawable(new BitmapDrawable(this.owner.currentBitmap));
      } else {
        GifImageView.showCurrentBitmap(this.owner);
      } 
    } catch (Exception exception) {
      Log.e("GifView", exception.toString());
    } 
  }
}
