package com.draletia.wajin.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件，可在其它线程查询进度或取消。
 */
public class FileDownloader {
	private volatile int totalLength;
	private volatile int downloadedBytes;
	private volatile boolean cancelled;

	/** 下载 url 到 file；取消时提前返回并删除未完成的文件。 */
	public void download(URL url, File file) throws IOException {
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setReadTimeout(30000);
		if (con.getResponseCode() != 200) {
			throw new IOException("HTTP " + con.getResponseCode());
		}
		totalLength = con.getContentLength();
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) dir.mkdirs();
		InputStream in = con.getInputStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while (!cancelled && (n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				downloadedBytes += n;
			}
		} finally {
			out.close();
			in.close();
		}
		if (cancelled) file.delete();
	}

	public int getTotalLength() {
		return totalLength;
	}

	public int getDownloadedBytes() {
		return downloadedBytes;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
