/*
 * Reads an int from the private "mdtotal" preferences, giving 0 for a missing key.
 */
package com.og.appmob;

import android.content.Context;

public final class PrefsReader {

	public static int getIntPref(Context context, String s) {
		return context.getSharedPreferences("mdtotal", Context.MODE_PRIVATE).getInt(s,
						0);
	}

}
