/*
 * Sets the second screenshot view from a loaded bitmap, ignoring null bitmaps and loads whose URL
 * is no longer the current app's second show image.
 */
package com.og.appmob;

import android.graphics.Bitmap;

final class TailImageCallback implements ImageLoadListener {

	final  AppDetailDialog2 owner;
	TailImageCallback(AppDetailDialog2 what) {
		owner = what;
	}
	@Override
	public final void onImageLoaded(Bitmap image, String imageUrl) {
		if (image != null && owner.appInfo.getShowImages().get(1).equals(imageUrl)) {
			owner.screenshotView2.setImageBitmap(image);
		}
	}
}
