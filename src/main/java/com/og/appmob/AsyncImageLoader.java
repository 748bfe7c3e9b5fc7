/*
 * Loads bitmaps by URL through a file cache and downloads missing files with
 * AdNotification.downloadFile. File names come from toCacheFileName. The directory is a fixed
 * folder on mounted external storage, or the context's cache directory otherwise, and it is chosen
 * again on each call. loadBitmapAsync checks the shared memoryCache of soft references before
 * queuing a BitmapLoadTask on the executor, while loadCachedBitmap only decodes a file that is
 * already present.
 */
package com.og.appmob;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncImageLoader {

	private static String cacheDirName = "/appmob/spot";
	/**
	 * Shared by all loaders and keyed by URL; each value must be a SoftReference to a Bitmap,
	 * whose target can be reclaimed and is rechecked on every read.
	 */
	public static HashMap memoryCache = new HashMap();
	private File cacheDir;
	private ThreadPoolExecutor executor;
	Context context;

	public AsyncImageLoader(Context context) {
		cacheDir = null;
		this.context = context;
		if (Environment.getExternalStorageState().equals("mounted")) {
			cacheDir = new File(Environment.getExternalStorageDirectory()
					.getPath()
					+ (cacheDirName));
			if (!cacheDir.exists()){
				cacheDir.mkdirs();
			}
		} else {
			cacheDir = this.context.getCacheDir();
		}
		LinkedBlockingQueue workQueue = new LinkedBlockingQueue();
		// With an unbounded queue the pool starts no thread beyond its single core thread, so
		// queued loads run one at a time.
		executor = new ThreadPoolExecutor(1, 50, 180L,
				TimeUnit.SECONDS, workQueue);
	}

  private void downloadFile(String url, File file) {
    try {
      AdNotification.downloadFile(context, url, file);
      AdNotification.initialize();
    } catch (Exception e) {
      // Deleting a partial file keeps the exists() checks in loadBitmap and preload from taking it
      // as cached.
      if (file.exists()) {
        file.delete();
      }
      Log.i("AsyncImageLoader", e.toString()+"img download error");
    } 
  }

	public static Bitmap loadCachedBitmap(Context context, String url) {
		Bitmap bitmap = null;
		// A null or empty URL, a missing file or a zero-length file all yield null; nothing is
		// downloaded here.
		if (url != null && url.length() != 0) {
			String cacheFileName = toCacheFileName(url);
			File cacheDir;
			if(Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)){
				cacheDir = new File(Environment.getExternalStorageDirectory().getPath()+(cacheDirName));
				if(!cacheDir.exists()){
					cacheDir.mkdirs();
				}
			}else{
				cacheDir = context.getCacheDir();
			}
			File file = new File(cacheDir, cacheFileName);
			if (file.exists() || file.isDirectory()) {
				try {
					if (file.length() >= 1L) {
						bitmap = BitmapFactory.decodeFile(file
								.getAbsolutePath());
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	private static String toCacheFileName(String url) {
		if (url == null) {
			throw new RuntimeException("Null url passed in");
		} else {
			url = url.replaceAll("[.:/,%?&=]", "+").replaceAll("[+]+", "+");
			url = (new StringBuilder()).append("").append(url).toString();
			return url;
		}
	}

	/**
	 * Blocks the calling thread for both the download and the decode; a null or empty URL returns
	 * null.
	 */
	public final Bitmap loadBitmap(Context appContext, String url) {
		Bitmap bitmap = null;
		if(url!=null){
			File cacheFile = null;
			try {
				if (!"".equals(url)) {
					String cacheFileName = toCacheFileName(url);
					if (Environment.getExternalStorageState().equals("mounted")) {
						if (cacheDir == null) {
							cacheDir = new File(Environment.getExternalStorageDirectory().getPath()
									+(cacheDirName));
						}
						if (!cacheDir.exists())
							cacheDir.mkdirs();
					} else {
						cacheDir = appContext.getCacheDir();
					}
					cacheFile = new File(cacheDir, cacheFileName);
					// Any existing path counts as a cache hit, whatever its contents.
					if (!cacheFile.exists() && !cacheFile.isDirectory()) {
						downloadFile(url, cacheFile);
					} else {
						AdNotification.initialize();
					}
					bitmap = BitmapFactory.decodeFile(cacheFile
							.getAbsolutePath());
				}
			} catch (Exception e) {
				Log.e("AsyncImageLoader", "img download error1");
				e.printStackTrace();
				// After any failure above, the download into the same file is tried once more; a
				// second failure is logged and leaves null.
				try {
					downloadFile(url, cacheFile);
					bitmap = BitmapFactory.decodeFile(cacheFile
							.getAbsolutePath());
				} catch (Exception e2) {
					Log.e("AsyncImageLoader", "img download error2");
				}
			}
		}
		return bitmap;
	}

	public final Bitmap loadBitmapAsync(String url, ImageLoadListener imageloadlistener) {
		Bitmap bitmap = null;
		// A hit counts only while the soft reference still holds a bitmap that has not been
		// recycled.
		if (memoryCache != null && memoryCache.containsKey(url)) {
			SoftReference softreference = (SoftReference) memoryCache
					.get(url);
			bitmap = (Bitmap) softreference.get();
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			}
		}
		// The handler is bound to the main looper, so its messages are handled on the UI thread.
		BitmapHandler bitmaphandler = new BitmapHandler(this, context.getMainLooper(), imageloadlistener, url);
		executor.execute(new BitmapLoadTask(this, url, imageloadlistener,
				bitmaphandler));
		return bitmap;
	}
	
	/**
	 * Same directory choice and download-if-absent as loadBitmap, but without decoding; errors are
	 * only printed.
	 */
	public final void preload(String url){
		if(url!=null){
			try {
				if (!"".equals(url)) {
					String cacheFileName = toCacheFileName(url);
					if (Environment.getExternalStorageState().equals("mounted")) {
						if (cacheDir == null) {
							cacheDir = new File(Environment.getExternalStorageDirectory().getPath()
									+(cacheDirName));
						}
						if (!cacheDir.exists())
							cacheDir.mkdirs();
					} else {
						cacheDir = context.getCacheDir();
					}
					File cacheFile = new File(cacheDir, cacheFileName);
					if (!cacheFile.exists() && !cacheFile.isDirectory()) {
						downloadFile(url, cacheFile);
					} else {
						AdNotification.initialize();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}

	/**
	 * Opens the cached file without downloading; a missing file or a null URL gives null, and the
	 * caller must close the stream.
	 */
	public final InputStream openCacheStream(Context context, String url) {
		FileInputStream inputstream;
		try {
			if (Environment.getExternalStorageState().equals("mounted")) {
				if (cacheDir == null){
					cacheDir = new File(Environment
							.getExternalStorageDirectory().getPath()
							+ (cacheDirName));
				}
				if (!cacheDir.exists())
					cacheDir.mkdirs();
			} else {
				cacheDir = context.getCacheDir();
			}
			String cacheFileName = toCacheFileName(url);
			File cacheFile = new File(cacheDir, cacheFileName);
			inputstream = new FileInputStream(cacheFile);
		} catch (Exception e) {
			e.printStackTrace();
			inputstream = null;
		}
		return inputstream;
	}

}
