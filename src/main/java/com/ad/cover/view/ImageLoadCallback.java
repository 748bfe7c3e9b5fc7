/*
 * Callback for the next-image preload in CoverBusinssDirector.loadFullCoverImage; it ignores the
 * drawable and never reads the held director.
 */
package com.ad.cover.view;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.drawable.DrawableCallback;

class ImageLoadCallback implements DrawableCallback{
	
	final CoverBusinssDirector director;
	ImageLoadCallback(CoverBusinssDirector director){
		this.director=director;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
	}
}
