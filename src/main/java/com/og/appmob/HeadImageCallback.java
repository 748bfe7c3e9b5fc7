/*
 * Sets the first screenshot view from a loaded bitmap, ignoring null bitmaps and loads whose URL
 * is no longer the current app's first show image.
 */
package com.og.appmob;

import android.graphics.Bitmap;

final class HeadImageCallback implements ImageLoadListener {

	final  AppDetailDialog2 owner;
	HeadImageCallback(AppDetailDialog2 what) {
		owner = what;
	}
	@Override
	public final void onImageLoaded(Bitmap image, String imageUrl) {
		if (image != null && owner.appInfo.getShowImages().get(0).equals(imageUrl)) {
			owner.screenshotView1.setImageBitmap(image);
		}
	}
}
