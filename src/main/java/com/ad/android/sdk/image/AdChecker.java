package com.ad.android.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ad.android.sdk.net.HttpUtil;

import java.io.File;

/**
 * The SDK's image cache: each ad image is downloaded once into the app's cache folder, under the
 * hash of its address, and read from there afterwards.
 */
public class AdChecker {

	/**
	 * The cached file of the image, downloading it first when it isn't there yet; null when the
	 * address is empty or the download fails.
	 */
	public File findCached(Context context, String url) {
		if (ValueChecker.isEmpty(url)) {
			return null;
		}
		File dir = new File(context.getCacheDir(), "adimages");
		File file = new File(dir, HashUtil.hash(url));
		if (file.exists() && file.length() > 0) {
			return file;
		}
		try {
			dir.mkdirs();
			File part = new File(dir, file.getName() + ".part");
			if (HttpUtil.getInstance(context).download(url, part) && part.renameTo(file)) {
				return file;
			}
		} catch (Exception e) {
			Logger.error(e.toString());
		}
		return null;
	}

	/** The image as a bitmap, from the cache or the network; null when it can't be had. */
	public Bitmap fetchBitmap(Context context, String url) {
		File file = findCached(context, url);
		return file == null ? null : BitmapFactory.decodeFile(file.getPath());
	}

	public Bitmap loadBitmap(Context context, String url) {
		return fetchBitmap(context, url);
	}
}
