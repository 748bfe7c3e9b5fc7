/*
 * Downloads one image on a background thread, saves it to a cache file and returns the decoded
 * result through either a drawable callback or a bitmap callback. doInBackground unpacks six
 * positional parameters in prepareAndDownload, which stores them in fields. deliverResult, run
 * from onPostExecute on the main thread, uses those fields to rebuild the full URL and pick the
 * callback. A download happens only when the cache file is absent, and a partly written file is
 * deleted when the transfer fails. Decoding and the memory cache belong to the owning ImageCache.
 */
package com.ad.view.builder.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ad.view.builder.net.NetworkHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;

class DownloadTask extends AsyncTask {
	private String baseUrl, fileName, cachePath, drawableMode, useCache;
	private DrawableCallback drawableCallback;
	private BitmapCallback bitmapCallback;
	final ImageCache owner;
	private Context context;
	
	public DownloadTask(ImageCache owner, Context context){
		this.owner = owner;
		this.context = context;
	}
	
	public Bitmap downloadBitmap(String baseUrl, String fileName, String cachePath, String useCache) {
		Bitmap bitmap = null;
		InputStream is = null;
		FileOutputStream fos = null;
			HttpURLConnection conn = null;
		// Starts true so that a failure before the file is opened leaves any existing file alone.
		// It is false only while the output stream is being filled, which lets the finally block
		// remove a half-written file.
		boolean written = true;
		try {

			File f = new File(cachePath);
			// When the file already exists nothing is fetched or decoded and the method returns
			// null, so the callback then receives null.
			if (!f.exists()) {
				conn = NetworkHelper.openConnection(context, baseUrl + fileName);
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setRequestMethod("GET");
				conn.connect();
				is = conn.getInputStream();
				written = false;
				fos = new FileOutputStream(f);
				int len;
				byte[] buffer = new byte[1024];
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();

				fos.close();
				written = true;
				is.close();

				// Decodes through the owner, which reads back the file just written and
				// downsamples it against the screen size.
				bitmap = owner.decodeSampledBitmap(context, baseUrl + fileName, cachePath);
				
				if (TextUtils.isEmpty(useCache) && TextUtils.equals("isUseCache", "true")) {
					SoftReference<Drawable> softReference = new SoftReference<Drawable>(new BitmapDrawable(bitmap));
					owner.drawableCache.put(cachePath.substring(cachePath.lastIndexOf("/") + 1, cachePath.length()), softReference);
				}
			}

		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Written is still false only if opening the file or copying the body threw, for
			// example when the connection drops after 500 of 2000 bytes.
			if (!written) {
				new File(cachePath).delete();
			}
		}
		return bitmap;
	}

	/**
	 * The parameters are positional: base URL, file name, cache path, drawable mode string,
	 * callback, use-cache string. Index 4 is cast to DrawableCallback when index 3 equals "true"
	 * and to BitmapCallback otherwise, so a callback of the other type throws ClassCastException.
	 */
	protected Bitmap prepareAndDownload(Object... params) {
		baseUrl = (String) params[0];
		fileName = (String) params[1];
		cachePath = (String) params[2];
		drawableMode = (String) params[3];
		if (drawableMode != null && TextUtils.equals("true", drawableMode))
			this.drawableCallback = (DrawableCallback) params[4];
		else
			this.bitmapCallback = (BitmapCallback) params[4];
		useCache = (String) params[5];
		return downloadBitmap(baseUrl, fileName, cachePath, useCache);
	}

	protected void deliverResult(Bitmap result) {

		if (drawableMode != null && TextUtils.equals("true", drawableMode)) {
			// A null or zero-sized bitmap is reported to the callback as null rather than wrapped.
			// The joined base URL and file name go with it, so the receiver can match the result
			// to its request.
			if (result == null || result.getHeight() == 0 || result.getWidth() == 0) {
				if (drawableCallback != null) {
					drawableCallback.onDrawableLoaded(null, baseUrl + fileName);
				}
			} else {
				if (drawableCallback != null) {
					drawableCallback.onDrawableLoaded(new BitmapDrawable(result), baseUrl + fileName);
				}
			}
		} else {
			if (result == null || result.getHeight() == 0 || result.getWidth() == 0) {
				if (bitmapCallback != null) {
					bitmapCallback.onBitmapLoaded(null, baseUrl + fileName);
				}
			} else {
				if (bitmapCallback != null) {
					bitmapCallback.onBitmapLoaded(result, baseUrl + fileName);
				}
			}
		}
		super.onPostExecute(result);
	}

	protected void reportProgress(Integer... progress) {
		super.onProgressUpdate(progress);
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return prepareAndDownload(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((Bitmap) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		reportProgress((Integer[]) values);
	}
}
