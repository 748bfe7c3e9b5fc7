/*
 * Loads remote images as drawables through three tiers: a map of soft references in memory, a file
 * on local storage, and finally a background DownloadTask. One instance is shared through
 * getInstance, so every caller shares the map, the cached screen size and the download thread
 * pool. On a memory or file hit, loadDrawableWithCache returns the drawable at once and also
 * passes it to the callback. On a miss it returns null, and the task calls the callback later.
 * Decoding scales large images down relative to the screen.
 */
package com.ad.view.builder.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.util.LogUtil;
import com.ad.view.builder.util.PathUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片获取的缓存处理
 */
public class ImageCache {
	/**
	 * Memory cache of soft references, keyed by the image URL.
	 */
	Map<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * Created lazily by getInstance.
	 */
	private static ImageCache instance;
	/**
	 * Zero means not read yet; each value is filled on first use and reused after that.
	 */
	private int screenWidth = 0, screenHeight = 0;
	/**
	 * Five core threads, up to ten in total, with extra idle threads ending after ten seconds.
	 * Because the queue is unbounded, threads beyond the core five are never started, so at most
	 * five downloads run at once.
	 */
	private final ThreadPoolExecutor downloadExecutor = new ThreadPoolExecutor(5,
			10,
			10,
			TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	private ImageCache() {
	}

	/**
	 * Reads the pixel width from the default display once and caches it; a display that reports 0
	 * is read again on every call.
	 */
	private int readScreenWidth(Context context) {
		if (this.screenWidth > 0) {
			return this.screenWidth;
		}
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		return this.screenWidth;
	}

	private int readScreenHeight(Context context) {
		if (this.screenHeight > 0) {
			return this.screenHeight;
		}
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * Returns null for an empty URL, a missing file, or a decode that throws or runs out of
	 * memory. Each hit sets the file's modified time to now.
	 */
	private Drawable loadCachedDrawable(Context context, String url, String cachePath) {
		Drawable drawable = null;

		if ((url != null) && (!url.equals(""))) {
			// 检查本地缓存文件
			File cacheFile = new File(cachePath);

			if (cacheFile.exists()) {
				try {
					cacheFile.setLastModified(System.currentTimeMillis());

					drawable = new BitmapDrawable(decodeSampledBitmap(context, url, cachePath));
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
				}
			}
		}
		return drawable;
	}

	/**
	 * 限制缓存图片的大小，压缩图片读取，防止OOM错误
	 * 
	 * @param imagePath
	 *            本地图片文件路径
	 */
	final Bitmap decodeSampledBitmap(Context context, String resId, String imagePath) {
		// The first pass reads only the dimensions. The sample size is then the integer ratio of
		// the longer side to the matching screen dimension. For example, a 3000x1000 image on a
		// 1080-wide screen gives 3000/1080 = 2, so it decodes at 1500x500. Square images, and
		// images whose long side fits the screen, keep a sample size of 1.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);

		// Calculate inSampleSize
		options.inSampleSize = 1;

		Bitmap bm = null;
		int heightRatio = 1;
		int widthRatio = 1;

		// use width
		if (options.outWidth > options.outHeight && options.outWidth > readScreenWidth(context)) {
			widthRatio = options.outWidth / readScreenWidth(context);
			heightRatio = 1;
			// use height
		} else if (options.outWidth < options.outHeight && options.outHeight > readScreenHeight(context)) {
			heightRatio = options.outHeight / readScreenHeight(context);
			widthRatio = 1;
		}

		options.inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;

		if (options.inSampleSize <= 0)
			options.inSampleSize = 1;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inJustDecodeBounds = false;

		// Decode bitmap with inSampleSize set
		File file = new File(imagePath);
		// Returns null when the file is missing or cannot be decoded.
		if (file.exists()) {
			bm = BitmapFactory.decodeFile(imagePath, options);
		}
		return bm;
	}

	/**
	 * Creates the shared instance on the first call and checks again inside the lock, so two
	 * threads racing here create only one.
	 */
	public static ImageCache getInstance() {
		if (instance == null) {
			synchronized (ImageCache.class) {
				if (instance == null)
					instance = new ImageCache();
			}
		}
		return instance;
	}
	
	/**
	 * 加载图片，缓存路径由hostUrl + imageUrl生成，使用内存缓存
	 */
	public Drawable loadDrawable(Context context, String hostUrl, String imageUrl, final DrawableCallback drawableCallback) {
		// Builds the file path from the joined URL under the image cache directory and always
		// turns on the memory cache. When either part is empty it returns null without calling the
		// callback.
		String imageCachePath = "";
		if(!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(hostUrl))
			imageCachePath = PathUtil.getInstance().getCachePath(context, StorageKeys.IMAGE_CACHE_DIR, hostUrl + imageUrl);
		else
			return null;
		
		return loadDrawableWithCache(context, hostUrl, imageUrl, imageCachePath, true, drawableCallback);
	}

	/**
	 * 根据hostUrl + imageUrl图片下载地址，下载图片，存于imageCachePath路径下，使用本地图片缓存机制
	 * 
	 * @param hostUrl
	 *            图片地址的前缀
	 * @param imageUrl
	 *            图片地址的后半部分
	 * @param imageCachePath
	 *            图片的缓存路径，请提供唯一路径地址
	 * @param isUseCache
	 *            是否内存缓存
	 * @param drawableCallback
	 *            下载完成后回调接口处理
	 */
	public Drawable loadDrawableWithCache(Context context, String hostUrl, String imageUrl, String imageCachePath, boolean isUseCache,
			final DrawableCallback drawableCallback) {
		Drawable drawable = null;
		String netUrl = hostUrl + imageUrl;
		// On bad input the callback is first told of the failure with null, and then null is
		// returned.
		if (netUrl == null || TextUtils.isEmpty(netUrl) || imageCachePath == null || TextUtils.isEmpty(imageCachePath)) {
			if (drawableCallback != null) {
				drawableCallback.onDrawableLoaded(null, netUrl);
			}
			LogUtil.log("loadImage", "获取图片参数异常 imageUrl = " + netUrl + "   imageCachePath = " + imageCachePath);
			return null;
		}
		final String drawableRef = netUrl;
		/** 通过内存获取 **/
		if (isUseCache && drawableCache.containsKey(drawableRef)) {
			SoftReference<Drawable> drawableRef2 = drawableCache.get(drawableRef);
			Drawable theCacheImage = drawableRef2.get();
			// A cleared soft reference falls through to the file lookup. A cached drawable with no
			// size is evicted and null is returned.
			if (theCacheImage != null) {
				if (deliverDrawable(theCacheImage, netUrl, imageCachePath, drawableCallback)) {
					return drawableRef2.get();
				} else {
					drawableCache.remove(drawableRef);
					return null;
				}
			}
		}
		/** 通过本地缓存获取 **/
		drawable = loadCachedDrawable(context, netUrl, imageCachePath);

		/** 网络获取 **/
		if (drawable == null) {
			// Before API 11, execute already runs tasks in parallel; from API 11 it runs them one
			// at a time, so the task goes to this class's own pool. The fourth argument "true"
			// selects drawable mode. In both cases null is returned now, and the callback fires
			// when the task finishes.
			if (Build.VERSION.SDK_INT < 11)
				new DownloadTask(this, context).execute(hostUrl, imageUrl, imageCachePath, "true", drawableCallback,
						String.valueOf(isUseCache));				
			else{
				// API 11及以上在自建线程池中执行
				new DownloadTask(this, context).executeOnExecutor(downloadExecutor,
						hostUrl, imageUrl, imageCachePath, "true",
						drawableCallback, String.valueOf(isUseCache));
			}
		} else {
			// A file hit with no positive size is rejected: the callback gets null, the file is
			// deleted and nothing is cached. Without a callback the drawable is cached and
			// returned without this check.
			if (drawableCallback != null
					&& !deliverDrawable(drawable, netUrl, imageCachePath, drawableCallback))
				return null;

			if (isUseCache) {
				SoftReference<Drawable> softReference = new SoftReference<Drawable>(drawable);
				drawableCache.put(drawableRef, softReference);
			}
		}
		return drawable;
	}

	/**
	 * Treats a drawable as broken only when both its intrinsic height and width are not positive
	 * and a callback is present. The cache file is then deleted so the next load downloads it
	 * again. Returns false only in that case.
	 */
	public boolean deliverDrawable(Drawable drawable, String imageUrl, String imageCachePath, final DrawableCallback drawableCallback) {
		boolean flag = true;
		if (drawableCallback != null && drawable.getIntrinsicHeight() <= 0 && drawable.getIntrinsicWidth() <= 0) {
			drawableCallback.onDrawableLoaded(null, imageUrl);
			PathUtil.getInstance().deleteFile(imageCachePath);
			flag = false;
		} else if (drawableCallback != null) {
			drawableCallback.onDrawableLoaded(drawable, imageUrl);
		}
		return flag;
	}

}
