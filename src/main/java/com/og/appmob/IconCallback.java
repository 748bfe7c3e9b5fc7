/*
 * Sets the panel's icon only for a non-null bitmap whose URL still matches the current ad's icon
 * URL, so a late load for an older ad is dropped.
 */
package com.og.appmob;

import android.graphics.Bitmap;

final class IconCallback implements ImageLoadListener {
	final Wdf panel;

	IconCallback(Wdf panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onImageLoaded(final Bitmap iconBmp, final String url) {
		if ((iconBmp != null) && (panel.currentAd.getIconUrl().equals(url)))
			panel.iconView.setImageBitmap(iconBmp);
	}
}
