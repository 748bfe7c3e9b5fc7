/*
 * Receives the drawable loaded for one adapter position and sets it as the background of that
 * position's image; a null drawable leaves the image as it was.
 */
package com.ad.view.builder.activity;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.drawable.DrawableCallback;

class ImageLoadCallback implements DrawableCallback {
  final ImageHolder holder;
  final ImageAdapter adapter;

  ImageLoadCallback(ImageAdapter imageAdapter, ImageHolder holder) {
    this.adapter = imageAdapter;
    this.holder = holder;
  }

  public void onDrawableLoaded(Drawable d, String h) {
    if (d != null) {
      this.holder.image.setBackgroundDrawable(d);
    }
  }
}
