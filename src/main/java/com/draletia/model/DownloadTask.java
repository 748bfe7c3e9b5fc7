package com.draletia.model;

import java.io.Serializable;

/**
 * One app of the offer wall to download and install: taskId is its package name, reward the points
 * its activation earns.
 */
public class DownloadTask implements Serializable {
	private static final long serialVersionUID = 1L;

	public String taskId;
	public String title;
	public String url;
	public String iconUrl;
	public long reward;
	public DownloadState state = DownloadState.DISPLAY;
	public int errorCode;
	public String filePath;
	public String savePath;
	public int progress;
	public long downloadedBytes;
	public long totalBytes;
	public float speed;
	public long remainingTime;

	public String getSavePath() {
		return savePath;
	}
}
