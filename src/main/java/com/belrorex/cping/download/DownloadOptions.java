package com.belrorex.cping.download;

/** A saved download task, as DownloadManager keeps it between runs. */
class DownloadOptions {
	String url;
	String filePath;
	int downloadedBytes;
	int totalBytes;
	int state;
	String serverHeader;
	String name;
	int type;
	String key;
	long createdTime;
}
