package com.ad.recommend.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ad.view.builder.drawable.DrawableCallback;

/**
 * Puts a loaded icon into the given ImageView as its background. A null drawable, or a load that
 * the view's row no longer waits for, leaves the view unchanged.
 */
class ImageViewCallback implements DrawableCallback {
	
	final SelectableAdapter adapter;
	final ImageView imageView;

	ImageViewCallback(SelectableAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
		imageView.setTag(this);
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		if (drawable != null && imageView.getTag() == this) {
			imageView.setBackgroundDrawable(drawable);
		}
	}

}
