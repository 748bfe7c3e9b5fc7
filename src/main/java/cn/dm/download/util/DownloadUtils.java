package cn.dm.download.util;

import android.content.Context;
import android.os.Environment;

import cn.dm.download.bean.AppInfo;

import java.io.File;
import java.io.IOException;

/**
 * Where the wall's downloads go: DMDownload on the SD card, or in the app's files without one.
 */
public final class DownloadUtils {

	private DownloadUtils() {
	}

	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getFilePath(Context context, AppInfo app) {
		File root = isSdCardAvailable() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
		String name = app.getPackageName().length() > 0 ? app.getPackageName() : String.valueOf(app.getAppId());
		return new File(new File(root, DownloadConstants.DIR_NAME), name + ".apk").getAbsolutePath();
	}

	/** Makes the folder and the empty temp file that the download then fills. */
	public static void startDownload(String filePath) {
		File temp = new File(filePath + DownloadConstants.TEMP_SUFFIX);
		temp.getParentFile().mkdirs();
		try {
			temp.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
