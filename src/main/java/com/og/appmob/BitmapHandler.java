/*
 * Delivers a loaded bitmap, carried in message.obj, to an ImageLoadListener together with the
 * image URL, running on the looper it was given.
 */
package com.og.appmob;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BitmapHandler extends Handler {
	final ImageLoadListener callback;
	final AsyncImageLoader loader;
	final String imageUrl;
	
	BitmapHandler(AsyncImageLoader imageLoader, Looper looper, ImageLoadListener listener, String url) {
		super(looper);
		loader = imageLoader;
		callback = listener;
		imageUrl = url;
	}

	@Override
	public final void handleMessage(Message message) {
		// obj must hold a Bitmap or null; any other type throws ClassCastException.
		callback.onImageLoaded((Bitmap) message.obj, imageUrl);
	}
}
