package com.ad.android.sdk.banner.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ad.android.sdk.image.DisplayCallback;

/**
 * An ImageLoader callback that is handed the loaded Bitmap (null when the image couldn't be had).
 */
public abstract class ImageLoadedListener implements DisplayCallback {

	public abstract void onImageLoad(Object result);

	@Override
	public void onLoaded(ImageView imageView, Drawable drawable) {
		onImageLoad(drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null);
	}
}
