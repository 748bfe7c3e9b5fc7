package com.ad.view.builder.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtil {
	private final String tag = PathUtil.class.getSimpleName();
	private static PathUtil instance;

	public static PathUtil getInstance() {
		if (null == instance) {
			instance = new PathUtil();
		}
		return instance;
	}

	/**
	 * 获取内存files目录下的子文件夹路径，如果不存在则创建。
	 */

	public String getFilesSubDir(Context mContext, String dir) {
		final StringBuffer filesSubDir = new StringBuffer();
		filesSubDir.append(mContext.getFilesDir().getAbsolutePath());
		if (!dir.startsWith("/")) {
			filesSubDir.append("/");
		}
		filesSubDir.append(dir);
		File dirfile = new File(filesSubDir.toString());
		if (!dirfile.exists()) {
			dirfile.mkdirs();
		}
		return filesSubDir.toString();
	}

	/**
	 * 获取缓存文件的完整路径，如果完整路径中的目录不存在，系统会自动创建。
	 * 
	 * @param childPath
	 *            子文件夹路径。
	 * @param fileName
	 *            缓存文件名。
	 * @return 缓存文件的完整路径字符串。
	 */
	public String getCachePath(Context mContext, String childPath, String fileName) {
		String cacheImageFileName = PathUtil.getInstance().toSafeFileName(fileName);
		final String cacheImageFullPath = PathUtil.getInstance().isExternalStorageMounted() ?
				(PathUtil.getInstance().getExternalDir(childPath) + "/" + cacheImageFileName) :
				(PathUtil.getInstance().getFilesSubDir(mContext, "") + "/" + cacheImageFileName);
		return cacheImageFullPath;
	}

	/**
	 * 获取外存完整子文件夹路径，如果文件夹存在则返回对应路径，如果不存在则创建后再返回路径。
	 * 
	 * @param subDir
	 *            子文件夹路径，如："/cache/imgCache"
	 * @return 子文件夹路径，包含外存路径。
	 */
	public String getExternalDir(String subDir) {
		String fullPath = null;
		if (isExternalStorageMounted()) {
			final StringBuffer externalDir = new StringBuffer();
			externalDir.append(Environment.getExternalStorageDirectory());
			if (!subDir.startsWith("/")) {
				externalDir.append("/");
			}
			externalDir.append(subDir);
			File dir = new File(externalDir.toString());
			if (dir.exists() || dir.mkdirs()) {
				fullPath = externalDir.toString();
			}
		}
		return fullPath;
	}

	/**
	 * 生成安全的文件名称。
	 * 
	 * @param source
	 *            源。
	 * @return 安全的文件名称。
	 */
	public String toSafeFileName(String source) {
		String target = source.replace(":", "_");
		target = target.replace("/", "_");
		return target;
	}

	/**
	 * 判断手机外存是否存在，以及是否可用。
	 * 
	 * @return true代表外存可用，false外存不可用。
	 */
	public boolean isExternalStorageMounted() {
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 删除某个文件
	 * 
	 * @param fileName
	 *            文件的绝对路径
	 * */
	public void deleteFile(String fileName) {
		File file = new File(fileName);
		if (file.exists())
			file.delete();
	}

}
