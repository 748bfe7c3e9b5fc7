package com.ad.android.sdk.api;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ad.android.sdk.image.DisplayCallback;

/**
 * Puts a wall row's loaded icon into its view.
 */
class AdWallIconLoadListener implements DisplayCallback {

	final AdWallAdapter adapter;

	AdWallIconLoadListener(AdWallAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoaded(ImageView imageView, Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}
}
