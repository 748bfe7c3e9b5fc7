package com.ad.view.builder.drawable;

import android.graphics.Bitmap;

/**
 * This is used in asynchronized model of loading image.
 *
 */
public interface BitmapCallback {

	/**
	 * 图片加载处理回调
	 */
	public void onBitmapLoaded(Bitmap bitmap, String url);

}
