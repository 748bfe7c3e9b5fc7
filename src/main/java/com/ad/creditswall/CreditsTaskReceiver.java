/*
 * Relays download-status broadcasts for the owner's current ad as messages 1030 to 1033, each
 * carrying the intent's progress extra. On success it also stores the downloaded file's path in ad
 * storage. On failure it shows a toast.
 */
package com.ad.creditswall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ad.creditswall.view.CreditsWallBusinssDirector;
import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.text.StringConstants;

class CreditsTaskReceiver extends BroadcastReceiver {

    final CDA owner;

    CreditsTaskReceiver(CDA cda){
        super();
        this.owner = cda;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context cxt = context;
        // Nothing is relayed until the owner has ad info with a nonzero id, so broadcasts that
        // arrive before an ad is set are dropped.
        if (owner.adInfo != null && owner.adInfo.getAdId() != 0) {
            // A missing id extra reads as -1. Only broadcasts whose id equals the owner's ad id go
            // further.
            int adId = intent.getIntExtra(StorageKeys.EXTRA_AD_ID, -1);
            if (adId == owner.adInfo.getAdId()) {
                // The flags are checked in this order: started, downloading, finished. The first
                // one that is true decides the message, so an intent with both started and
                // finished set is treated as started.
                if (intent
                        .getBooleanExtra(StorageKeys.EXTRA_STARTED, false)) {
                    // Started sends 1031. Its progress defaults to 100 when the extra is absent,
                    // while every other branch defaults to 0.
                    owner.sendMessage(1031,
                            intent.getIntExtra(StorageKeys.EXTRA_PROGRESS, 100));

                } else if (intent.getBooleanExtra(
                        StorageKeys.EXTRA_DOWNLOADING, false)) {
                    owner.sendMessage(1032,
                            intent.getIntExtra(StorageKeys.EXTRA_PROGRESS, 0));
                } else if (intent.getBooleanExtra(
                        StorageKeys.EXTRA_FINISHED, false)) {
                    if (intent.getBooleanExtra(StorageKeys.EXTRA_SUCCESS,
                            false)) {
                        // Success sends 1033. It then records the file path under the app key plus
                        // the path suffix, in the storage chosen by the director's ad type. A
                        // missing app key concatenates as "null".
                        owner.sendMessage(1033,
                                intent.getIntExtra(StorageKeys.EXTRA_PROGRESS, 0));
                        // 记录下载文件路径
                        AdController
                                .getAdStorage(
                                        cxt,
                                        CreditsWallBusinssDirector
                                                .getInstance().getAdType())
                                .put(intent.getStringExtra(StorageKeys.EXTRA_APP_KEY)
                                                + StorageKeys.PATH_KEY_SUFFIX,
                                        intent.getStringExtra(StorageKeys.EXTRA_FILE_PATH));
                        intent.getStringExtra(StorageKeys.EXTRA_FILE_PATH);
                    } else {
                        // Failure sends 1030 and shows a short toast, with the owner as the
                        // toast's context.
                        owner.sendMessage(1030,
                                intent.getIntExtra(StorageKeys.EXTRA_PROGRESS, 0));
                        Toast.makeText(owner, StringConstants.DOWNLOAD_FAILED_TEXT, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

}
