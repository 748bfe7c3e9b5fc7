package com.draletia.utils;

import android.content.Context;
import android.os.Environment;

import com.draletia.util.SdkInitializer;

import java.io.File;

public final class StorageUtils {
	private StorageUtils() {
	}

	/** The folder of the SDK's task lists, with a trailing separator. */
	public static String getDataPath(Context context) {
		return SdkInitializer.getStorageDir(context);
	}

	/** The folder of the downloaded packages (on the SD card when there is one), with a trailing separator. */
	public static String getDownloadPath(Context context) {
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File dir = new File(root, "draletia/download");
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
