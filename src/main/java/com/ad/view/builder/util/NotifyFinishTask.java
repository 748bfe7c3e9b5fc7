package com.ad.view.builder.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.ad.view.builder.controller.AdController;

class NotifyFinishTask implements Runnable {
    final DownloadTask task;
    final boolean success;
    final String message;
    final boolean refresh;

    NotifyFinishTask(DownloadTask task, boolean success, String message, boolean refresh) {
        this.task = task;
        this.success = success;
        this.message = message;
        this.refresh = refresh;
    }

    public void run() {
        List<AdDownloadListener> listenerCopy = new ArrayList<AdDownloadListener>(task.listeners);
        for (AdDownloadListener listener : listenerCopy) {
            listener.onComplete(task.adInfo, task.filePath, success, task.icon);
        }
        if (!task.downInfo.isSilent) {
            Context context = task.host.context;
            if (AdController.getOrCreateController(context, task.position) == null) {
                AdController controller = (AdController) AdController.createController(context,
                        task.position);
                AdController.registerController(context, controller, task.position);
            }
            AdController.getOrCreateController(context, task.position).listener.showImageAd(task.host.context,
                    task.downInfo.isSilent, task.adInfo, success ? task.filePath : "", task.icon,
                    message, refresh);
        }
    }

}
