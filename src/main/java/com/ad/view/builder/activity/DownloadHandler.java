/*
 * Applies UI messages to an AdDetailActivity on the handler's thread. The message codes match
 * DownloadNotifier's constants and DownloadReceiver's sends: 1050/1051 finish or fail loading the
 * ad details, 1031/1032 show progress, 1030/1033 restore the action button, and 3111 adds the ad
 * view. The activity's loadCount carries the last progress value between 1032 and 1031 messages.
 */
package com.ad.view.builder.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ad.view.builder.model.ad.bean.AdInfo;

class DownloadHandler extends Handler {
  final AdDetailActivity activity;

  DownloadHandler(AdDetailActivity activity) {
    this.activity = activity;
  }

  public void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      case 1050:
        AdInfo adInfo = (AdInfo) paramMessage.obj;
        // The ad is set before showState and bindData run, and a later 3111 message adds a view
        // for whichever ad was stored here.
        this.activity.adInfo = adInfo;
        this.activity.showState(false, View.GONE);
        this.activity.bindData();
        break;
      case 1051:
        this.activity.showState(false, View.VISIBLE);
        break;
      case 1032:
        this.activity.progressBar.setProgress(paramMessage.arg1);
        this.activity.actionButton.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressText.setVisibility(View.VISIBLE);
        this.activity.progressText.setText(paramMessage.arg1 + "%");
        // 1031 ignores its own argument and shows this stored value instead.
        this.activity.loadCount = paramMessage.arg1;
        break;
      case 1030:
        this.activity.refreshButtonState();
        this.activity.actionButton.setVisibility(View.VISIBLE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.progressText.setVisibility(View.GONE);
        break;
      case 1033:
        this.activity.refreshButtonState();
        this.activity.actionButton.setVisibility(View.VISIBLE);
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.progressText.setVisibility(View.GONE);
        break;
      case 1031:
        this.activity.actionButton.setVisibility(View.GONE);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressText.setVisibility(View.VISIBLE);
        this.activity.progressText.setText(this.activity.loadCount + "%");
        break;
      case 3111:
        this.activity.addAdView(this.activity.adInfo);
        break;
    }

  }
}
