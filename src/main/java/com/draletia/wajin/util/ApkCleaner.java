package com.draletia.wajin.util;

import android.os.Environment;

import java.io.File;

/**
 * 清理外部存储（SD卡）上所有的安装包。
 */
public class ApkCleaner {
	/** 删除外部存储上所有目录中的 .apk 文件，返回删除的个数。 */
	public static int clearExternalApks() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return 0;
		return clear(Environment.getExternalStorageDirectory());
	}

	private static int clear(File folder) {
		int count = 0;
		File[] files = folder.listFiles();
		if (files == null) return 0;
		for (File f : files) {
			if (f.isDirectory()) count += clear(f);
			else if (f.getName().endsWith(".apk") && f.delete()) count++;
		}
		return count;
	}
}
