/*
 * Sets the panel's first screenshot only when the bitmap is not null and its URL still equals the
 * current ad's first show image, so a late load for an earlier ad is dropped.
 */
package com.og.appmob;

import android.graphics.Bitmap;

final class FirstShotCallback implements ImageLoadListener {
	final Wdf panel;

	FirstShotCallback(Wdf panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onImageLoaded(final Bitmap bitmap, final String imageUrl) {
		if ((bitmap != null) && (((String) panel.currentAd.getShowImages().get(0)).equals(imageUrl))) {
			panel.firstScreenshot.setImageBitmap(bitmap);
		}
	}
}
