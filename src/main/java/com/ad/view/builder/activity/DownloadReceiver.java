/*
 * Turns download broadcasts into UI messages for an AdDetailActivity. A broadcast is acted on only
 * while the activity has an ad and the broadcast's EXTRA_AD_ID equals that ad's id. The flags are
 * checked in the order in-progress, progress-update, finished, so the first true one wins.
 * Finished downloads also show a toast, and a successful one is reported to the page's
 * AdController.
 */
package com.ad.view.builder.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.text.StringConstants;

class DownloadReceiver extends BroadcastReceiver {
  final AdDetailActivity activity;

  DownloadReceiver(AdDetailActivity paramActivity) {
    this.activity = paramActivity;
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    if (this.activity.adInfo != null) {
      // The default of -1 keeps a broadcast without an id from matching, unless the ad's own id is
      // -1.
      int num = paramIntent.getIntExtra(StorageKeys.EXTRA_AD_ID, -1);
      int notificationId = this.activity.adInfo.getAdId();
      if (num == notificationId) {
        if (paramIntent.getBooleanExtra(StorageKeys.EXTRA_IN_PROGRESS, false)) {
          // An in-progress broadcast without EXTRA_PROGRESS defaults to 100.
          this.activity.sendUiMessage(1031,
              paramIntent.getIntExtra(StorageKeys.EXTRA_PROGRESS, 100));
        } else if (paramIntent.getBooleanExtra(StorageKeys.EXTRA_PROGRESS_UPDATE, false)) {
          this.activity.sendUiMessage(1032,
              paramIntent.getIntExtra(StorageKeys.EXTRA_PROGRESS, 0));
        } else if (paramIntent.getBooleanExtra(StorageKeys.EXTRA_FINISHED, false)) {
          if (paramIntent
              .getBooleanExtra(StorageKeys.EXTRA_SUCCESS, false)) {
            this.activity.sendUiMessage(1033,
                paramIntent.getIntExtra(StorageKeys.EXTRA_PROGRESS, 0));
            // A pageIndex of -1 skips the report; otherwise FILE_SUFFIX is appended to the file
            // name before onDownloadFinished.
            if (this.activity.pageIndex != -1) {
              AdController.obtain(paramContext, this.activity.pageIndex)
                  .onDownloadFinished(paramIntent.getStringExtra(StorageKeys.EXTRA_FILE_NAME) + StorageKeys.FILE_SUFFIX,
                      paramIntent.getStringExtra(StorageKeys.EXTRA_DOWNLOAD_INFO));
            }
            Toast.makeText(this.activity,
                StringConstants.DOWNLOAD_DONE_TOAST, Toast.LENGTH_SHORT)
                .show();
          } else {
            this.activity.sendUiMessage(1030,
                paramIntent.getIntExtra(StorageKeys.EXTRA_PROGRESS, 0));
            Toast.makeText(this.activity,
                StringConstants.DOWNLOAD_ERROR_TOAST, Toast.LENGTH_SHORT)
                .show();
          }
        }
      }
    }
  }
}
