/*
 * Receives an asynchronously loaded drawable. When one arrives, it stores it on the
 * AdDetailActivity and sets it as the icon view's background; a null drawable leaves both
 * untouched.
 */
package com.ad.view.builder.activity;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.drawable.DrawableCallback;

class BackgroundDrawableCallback implements DrawableCallback {
  final AdDetailActivity activity;

  BackgroundDrawableCallback(AdDetailActivity activity) {
    this.activity = activity;
  }

  public void onDrawableLoaded(Drawable d, String h) {
    if (d != null) {
      this.activity.backgroundDrawable = d;
      this.activity.iconView.setBackgroundDrawable(d);
    }
  }

}
