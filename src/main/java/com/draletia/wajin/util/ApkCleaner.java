package com.draletia.wajin.util;

import android.os.Environment;

import java.io.File;

/**
 * 清理下载到外部存储的安装包（挖金更新包 /wajindownload，应用推荐 /wajinad）。
 */
public class ApkCleaner {
	/** 删除这两个目录中的 .apk 文件，返回删除的个数。 */
	public static int clearExternalApks() {
		int count = 0;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return 0;
		for (String name : new String[] { "wajindownload", "wajinad" }) {
			File[] files = new File(Environment.getExternalStorageDirectory(), name).listFiles();
			if (files == null) continue;
			for (File f : files) {
				if (f.getName().endsWith(".apk") && f.delete()) count++;
			}
		}
		return count;
	}
}
