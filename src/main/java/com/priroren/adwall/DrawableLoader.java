/*
 * Decodes a class-path resource into a BitmapDrawable; a name without a leading slash resolves
 * against this class's package.
 */
package com.priroren.adwall;

import android.graphics.drawable.BitmapDrawable;

class DrawableLoader {
	static BitmapDrawable loadDrawable(String filename) {
		return new BitmapDrawable(
				DrawableLoader.class.getResourceAsStream(filename));
	}
}
