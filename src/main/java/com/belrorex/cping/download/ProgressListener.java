package com.belrorex.cping.download;

public interface ProgressListener {
	void onStateChanged(DownloadTask task, int state);

	/** bytes: the size of the chunk just written. */
	void onProgress(DownloadTask task, long bytes);
}
