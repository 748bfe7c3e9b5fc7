package com.talvara.wall.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file to a path, telling its TaskListener the progress, an error (reason: the HTTP
 * status, or -1 for an I/O failure) or the end.
 */
public class DownloadTask {
	public static final int ERROR_IO = -1;

	private final String url;
	private final File file;
	private final TaskListener listener;

	public DownloadTask(String url, File file, TaskListener listener) {
		this.url = url;
		this.file = file;
		this.listener = listener;
	}

	/** Runs execute() on a new thread. */
	public void start() {
		new Thread(new TaskRunnable(this)).start();
	}

	/** Downloads in the calling thread. */
	public void execute() {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				listener.onError(code, "HTTP " + code);
				return;
			}
			int total = conn.getContentLength();
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int received = 0;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				received += n;
				listener.onProgress(total, received, total > 0 ? received * 100L / total + "%" : received + "");
			}
			out.close();
			in.close();
			listener.onFinish();
		} catch (Exception e) {
			listener.onError(ERROR_IO, String.valueOf(e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
