/*
 * Receives a raw progress value broadcast by DownloadTaskManager.dispatchProgress.
 */
package com.draletia.cache;

public interface ProgressListener {
	public void onProgress(long progress);

}
