package com.ad.android.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables made from the SDK's images in the app's assets, and dip to pixel conversion.
 */
public final class DisplayUtils {

	private DisplayUtils() {
	}

	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The asset image as a drawable, or null when the asset can't be read. */
	public static Drawable createDrawable(Context context, String assetName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(assetName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			Logger.error(e.toString());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static Drawable getDrawable(Context context, String assetName) {
		return createDrawable(context, assetName);
	}

	/** A button background: the pressed (or focused) image over the normal one. */
	public static Drawable createStateDrawable(Context context, String normalAsset, String pressedAsset) {
		StateListDrawable states = new StateListDrawable();
		Drawable pressed = createDrawable(context, pressedAsset);
		Drawable normal = createDrawable(context, normalAsset);
		if (pressed != null) {
			states.addState(new int[] { android.R.attr.state_pressed }, pressed);
			states.addState(new int[] { android.R.attr.state_focused }, pressed);
		}
		if (normal != null) {
			states.addState(new int[0], normal);
		}
		return states;
	}

	public static Drawable getStateDrawable(Context context, String normalAsset, String pressedAsset) {
		return createStateDrawable(context, normalAsset, pressedAsset);
	}
}
