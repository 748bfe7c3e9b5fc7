package com.og.appmob;

import android.graphics.Bitmap;

final class ImageSetCallback implements ImageLoadListener {
	final AppDetailDialog2 owner;

	ImageSetCallback(AppDetailDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onImageLoaded(Bitmap bitmap, String url) {
		if (bitmap != null && owner.appInfo.getIconUrl().equals(url)) {
			owner.iconView.setImageBitmap(bitmap);
		}
	}
}
