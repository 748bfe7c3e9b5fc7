/*
 * Puts a loaded bitmap on the dialog's shot1View only if its URL equals the selected app's first
 * show-image URL; other results are ignored.
 */
package com.og.appmob;

import android.graphics.Bitmap;

final class FirstImageCallback implements ImageLoadListener {

	final AppDetailDialog holder;

	FirstImageCallback(AppDetailDialog appdetaildialog) {
		super();
		holder = appdetaildialog;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if(((String)holder.selectedApp.getShowImages().get(0)).equals(url)){
			holder.shot1View.setImageBitmap(bitmap);
		}
	}

}
