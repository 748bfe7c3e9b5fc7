package com.draletia.util;

import android.content.Context;

import java.io.File;

public final class SdkInitializer {
	private SdkInitializer() {
	}

	/** The SDK's own folder in the app's files, with a trailing separator. */
	public static String getStorageDir(Context context) {
		File dir = new File(context.getFilesDir(), "draletia");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
