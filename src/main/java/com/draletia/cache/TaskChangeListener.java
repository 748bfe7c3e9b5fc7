/*
 * Receives each task whose state or list membership changed, on the changing thread.
 */
package com.draletia.cache;

import com.draletia.model.DownloadTask;

public interface TaskChangeListener {

    public void onTaskChanged(DownloadTask task);
}
