package com.ad.view.builder.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ad.view.builder.model.ScreenSize;
import com.ad.view.builder.util.DeviceInfo;

/**
 * Density conversions and bitmap sizing. dip2px, dpToPx, toPixels, toPx and dpToRawPx are the
 * names the callers use for one conversion: dp to whole pixels.
 */
public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int toPixels(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int toPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dpToRawPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/** The largest size of the given proportions that fits the screen, at most the given size. */
	public static ScreenSize scaleSize(Context context, int width, int height) {
		ScreenSize screen = DeviceInfo.getScreenSize(context);
		float scale = 1f;
		if (screen.getScreenWidth() > 0 && width > screen.getScreenWidth()) {
			scale = (float) screen.getScreenWidth() / width;
		}
		if (screen.getScreenHeight() > 0 && height * scale > screen.getScreenHeight()) {
			scale = (float) screen.getScreenHeight() / height;
		}
		ScreenSize size = new ScreenSize();
		size.setScreenWidth((int) (width * scale));
		size.setScreenHeight((int) (height * scale));
		return size;
	}

	/**
	 * Picks the image set for a screen size "w*h" from "w*h:images;w*h:images;...": the entry of
	 * the closest width. Returns {size, images}; an entry without a size stands for every screen.
	 */
	public static String[] matchScreenSize(String screen, String sets) {
		int screenWidth = parseWidth(screen);
		String[] best = null;
		int bestDiff = Integer.MAX_VALUE;
		for (String entry : sets.split(";")) {
			int colon = entry.indexOf(':');
			String[] pair = colon < 0 ? new String[] { "", entry } : new String[] { entry.substring(0, colon), entry.substring(colon + 1) };
			int diff = Math.abs(parseWidth(pair[0]) - screenWidth);
			if (best == null || diff < bestDiff) {
				best = pair;
				bestDiff = diff;
			}
		}
		return best;
	}

	private static int parseWidth(String size) {
		try {
			return Integer.parseInt(size.split("\\*")[0].trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static Drawable rotate(Drawable drawable, float degrees) {
		Bitmap src = decodeIcon(drawable);
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return new BitmapDrawable(Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true));
	}

	/** The drawable as a bitmap. */
	public static Bitmap decodeIcon(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
		return Bitmap.createScaledBitmap(src, width, height, true);
	}
}
