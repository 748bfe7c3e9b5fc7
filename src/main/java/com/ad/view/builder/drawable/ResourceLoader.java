/*
 * Reads images packed in the app's assets as a drawable, a bitmap or a nine-patch drawable. When
 * the asset cannot be opened, each method returns null instead of throwing, and loadNinePatch
 * builds on loadBitmapFromAssets.
 */
package com.ad.view.builder.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {
	
	public static Drawable loadDrawableFromAssets(Context context, String path) {
		Drawable d = null;
		InputStream inputStream = null;
		try {
			inputStream =  context.getResources().getAssets().open(path);
			d = new BitmapDrawable(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return d;
	}
	
	/**
	 * 从assets中生成图片
	 */
	public static Bitmap loadBitmapFromAssets(Context context, String path){
		Bitmap bitmap = null;
		InputStream inputStream = null;
		try {
			inputStream =  context.getResources().getAssets().open(path);
			// Decodes through a BitmapDrawable only to take its bitmap, and the finally block
			// closes the stream whether or not decoding succeeded.
			bitmap = new BitmapDrawable(inputStream).getBitmap();
		}  catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * 解析assets中.9.png格式的图片
	 * 
	 * @param path assets中.9.png图片的路径
	 */
	public static Drawable loadNinePatch(Context context, String path){
		NinePatchDrawable drawable = null;
		
		Bitmap bitmap = loadBitmapFromAssets(context, path);
		if(bitmap != null){
			// getNinePatchChunk returns data only for bitmaps that already carry compiled
			// nine-patch data; otherwise this method returns null.
			byte[] chunkData = bitmap.getNinePatchChunk();
			if(chunkData != null){
				Rect padding = new Rect();
				// The padding rect is left empty, so the drawable adds no content padding.
				drawable = new NinePatchDrawable(bitmap, chunkData, padding, null);
			}
			else
				//不是.9图片
				drawable = null;
		}
		return drawable;
	}
}
