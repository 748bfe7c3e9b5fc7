package com.ad.view.builder.util;

import android.widget.Toast;

import com.ad.view.builder.model.DownInfo;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.drawable.DrawableCallback;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.text.StringConstants;

class IconLoadTask implements Runnable {
    final DownloadTask task;
    final AdDownloadManager host;
    final DownInfo downInfo;
    final int position;
    final AdInfo adInfo;
    final String pkgName;

    IconLoadTask(DownloadTask task, AdDownloadManager host, DownInfo downInfo, int position,
                 AdInfo adInfo, String pkgName) {
        this.task = task;
        this.host = host;
        this.downInfo = downInfo;
        this.position = position;
        this.adInfo = adInfo;
        this.pkgName = pkgName;
    }

    @Override
    public void run() {
        if (!downInfo.isSilent && position != 4 && downInfo.startDownload) {
            Toast.makeText(task.host.context, adInfo.getAppName() + StringConstants.startDownloadSuffix,
                    Toast.LENGTH_SHORT).show();
        }
        DrawableCallback callback = new IconCallback(this);

        ImageCache.getInstance().loadDrawable(task.host.context, pkgName,
                adInfo.getIcon(), callback);
    }
}
