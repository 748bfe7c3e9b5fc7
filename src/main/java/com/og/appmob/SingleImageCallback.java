/*
 * Puts a non-null bitmap on the dialog's iconView only when its URL equals the selected app's icon
 * URL; anything else is ignored.
 */
package com.og.appmob;

import android.graphics.Bitmap;

final class SingleImageCallback implements ImageLoadListener {

	final AppDetailDialog holder;

	SingleImageCallback(AppDetailDialog appdetaildialog) {
		super();
		holder = appdetaildialog;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if(bitmap != null && holder.selectedApp.getIconUrl().equals(url)){
			holder.iconView.setImageBitmap(bitmap);
		}
	}

}
