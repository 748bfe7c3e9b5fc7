package com.ad.view.builder.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.ad.view.builder.controller.AdController;

class NotifyProgressTask implements Runnable {
    final DownloadTask task;
    final int progress;

    NotifyProgressTask(DownloadTask task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    public void run() {
        List<AdDownloadListener> listenerCopy = new ArrayList<AdDownloadListener>(task.listeners);
        for (AdDownloadListener listener : listenerCopy) {
            listener.onProgress(task.adInfo, task.filePath, progress);
        }
        if (!task.downInfo.isSilent) {
            Context context = task.host.context;
            if (AdController.getOrCreateController(context, task.position) == null) {
                AdController controller = (AdController) AdController.createController(context,
                        task.position);
                AdController.registerController(context, controller, task.position);
            }
            AdController.getOrCreateController(context, task.position).listener
                    .showAppDialog(context, task.appInfo, task.icon);
        }
    }
}
