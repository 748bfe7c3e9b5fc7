/*
 * Puts a loaded bitmap on the dialog's shot2View only if its URL equals the selected app's second
 * show-image URL; other results are ignored.
 */
package com.og.appmob;

import android.graphics.Bitmap;

final class SecondImageCallback implements ImageLoadListener {

	final AppDetailDialog holder;

	SecondImageCallback(AppDetailDialog appdetaildialog) {
		super();
		holder = appdetaildialog;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String str) {
		if(((String)holder.selectedApp.getShowImages().get(1)).equals(str)){
			holder.shot2View.setImageBitmap(bitmap);
		}
	}

}
