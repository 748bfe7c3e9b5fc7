package com.ad.android.sdk.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Told on the main thread when ImageLoader has the image for a view.
 */
public interface DisplayCallback {
	void onLoaded(ImageView imageView, Drawable drawable);
}
