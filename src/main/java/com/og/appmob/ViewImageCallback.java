package com.og.appmob;

import android.graphics.Bitmap;

import java.io.InputStream;

final class ViewImageCallback implements ImageLoadListener {
  ViewImageCallback(AdDialog paramAdDialog, AdInfo paramAdInfo, GifImageView paramGifImageView) {
    this.owner = paramAdDialog;
    this.info = paramAdInfo;
    this.target = paramGifImageView;
  }
  
  final AdDialog owner;
  
  final AdInfo info;
  
  final GifImageView target;
  
  public final void onImageLoaded(Bitmap paramBitmap, String paramString) {
    if (paramBitmap != null && !paramBitmap.isRecycled() && this.info.getImgUrl().equals(paramString))
      if (this.info.getImgUrl().endsWith(".gif")) {
        InputStream inputStream = this.owner.imageLoader.openCacheStream(this.owner.hostActivity, paramString);
        this.target.setInputStream(inputStream);
      } else {
        this.target.setImageBitmap(paramBitmap);
      }  
  }
}
