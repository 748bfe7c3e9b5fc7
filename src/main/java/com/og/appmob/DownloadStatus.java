package com.og.appmob;

/** States of a DownloadTask. */
final class DownloadStatus {
	static final int DOWNLOAD_STATUS_RUNNING = 1;
	/** Stopped by an error; DownloadManager.startDownload resumes it. */
	static final int DOWNLOAD_STATUS_PAUSED = 2;
	static final int DOWNLOAD_STATUS_DONE = 3;
}
