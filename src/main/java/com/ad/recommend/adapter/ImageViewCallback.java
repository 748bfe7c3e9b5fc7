package com.ad.recommend.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ad.view.builder.drawable.DrawableCallback;

/**
 * Puts a loaded icon into the given ImageView as its background. A null drawable leaves the view
 * unchanged.
 */
class ImageViewCallback implements DrawableCallback {
	
	final SelectableAdapter adapter;
	final ImageView imageView;

	ImageViewCallback(SelectableAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			imageView.setBackgroundDrawable(drawable);
		}
	}

}
