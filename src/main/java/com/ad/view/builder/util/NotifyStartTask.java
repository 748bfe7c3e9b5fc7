package com.ad.view.builder.util;

import java.util.ArrayList;
import java.util.List;

class NotifyStartTask implements Runnable {
    final DownloadTask task;

    NotifyStartTask(DownloadTask task) {
        this.task = task;
    }

    public void run() {
        List<AdDownloadListener> listenerCopy = new ArrayList<AdDownloadListener>(task.listeners);
        for (AdDownloadListener listener : listenerCopy) {
            listener.onAdLoaded(task.adInfo, task.filePath);
        }
    }
}
