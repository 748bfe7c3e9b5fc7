package com.ad.view.builder.drawable;

import android.graphics.drawable.Drawable;

/**
 * This is used in asynchronized model of loading image.
 */
public interface DrawableCallback {

	/**
	 * 图片加载处理回调
	 */
	public void onDrawableLoaded(Drawable drawable, String url);

}
