/*
 * Holds the ImageView that ImageLoadCallback fills once its drawable loads.
 */
package com.ad.view.builder.activity;

import android.widget.ImageView;

class ImageHolder {
  public ImageView image;
}
