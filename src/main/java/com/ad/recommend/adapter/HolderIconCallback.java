/*
 * Puts a loaded icon on a RecommendAdapter row's icon view as its background. A null drawable
 * leaves the view unchanged.
 */
package com.ad.recommend.adapter;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.drawable.DrawableCallback;

class HolderIconCallback implements DrawableCallback {
	
	final RecommendAdapter adapter;
	final ViewHolder holder;

	HolderIconCallback(RecommendAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		if (drawable != null) {
			holder.icon.setBackgroundDrawable(drawable);
		}
	}

}
