package com.ad.android.sdk.banner;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ad.android.sdk.image.DisplayCallback;

/**
 * Puts the insert ad's loaded image into its view.
 */
class AdImageLoadCallback implements DisplayCallback {

	final AdDialogView dialogView;

	AdImageLoadCallback(AdDialogView dialogView) {
		this.dialogView = dialogView;
	}

	@Override
	public void onLoaded(ImageView imageView, Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}
}
