/*
 * Sets the panel's second screenshot only when the bitmap is not null and its URL still equals the
 * current ad's second show image, so a late load for an earlier ad is dropped.
 */
package com.og.appmob;

import android.graphics.Bitmap;

final class SecondShotCallback implements ImageLoadListener {
	final Wdf panel;

	SecondShotCallback(Wdf panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onImageLoaded(final Bitmap bitmap, final String url) {
		if ((bitmap != null) && (((String) panel.currentAd.getShowImages().get(1)).equals(url)))
			panel.secondScreenshot.setImageBitmap(bitmap);
	}
}
