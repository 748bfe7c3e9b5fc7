/*
 * Groups the text, image and click views of one ad row together with the AdWallAdapter that owns
 * the row.
 */
package com.ad.android.sdk.api;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AdItemHolder
{
  TextView descView;
  ImageView image;
  View maskView;
  View clickArea;
  TextView nameView;
  TextView sizeView;
  TextView buttonView;
  TextView ratingView;
  final AdWallAdapter adapter;

  AdItemHolder(AdWallAdapter paramAdWallAdapter)
  {
    this.adapter = paramAdWallAdapter;
  }
}
