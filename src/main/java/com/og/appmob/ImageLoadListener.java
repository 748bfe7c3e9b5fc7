/*
 * Callback that receives a loaded bitmap along with the URL it was requested for.
 */
package com.og.appmob;

import android.graphics.Bitmap;

public interface ImageLoadListener {

	public void onImageLoaded(Bitmap bitmap, String imageUrl);
}
