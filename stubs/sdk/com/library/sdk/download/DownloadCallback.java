// Stand-in for the absent third-party download library com.library.sdk (called members only).
package com.library.sdk.download;

import android.app.Notification;
import android.content.Context;

/** Events of one download, keyed by its url; DownloadEngine delivers them on the main thread. */
public interface DownloadCallback {
    void onReady();

    void onDownloadCreated(Context context, String url);

    void onHttpStatus(Context context, String url, int httpCode);

    /** reason 4: no room to store the file; 6: network failure. */
    void onDownloadFailed(Context context, String url, int reason, String filePath);

    void onDownloadPaused(Context context, String url, long totalSize, String filePath);

    void onNotification(Context context, String url, Notification notification);

    void onDownloadCompleted(Context context, String url, String filePath);

    /** progress in percent, bytes so far, total bytes, bytes a second, seconds left. */
    void onProgress(Context context, String url, String md5, float progress,
            long downloadedBytes, long totalBytes, float speed, long remainTime);

    void onNotificationUpdate(Context context, String url, String title, Notification notification);

    void onDownloadFinished(Context context, String url, String title, String path);

    void onDownloadStarted(String url);

    void onDownloadWaiting(String url, boolean isDelay);

    void onDownloadResumed(Context context, String url, String filePath);

    void onDownloadDeleted(Context context, String url, String filePath);

    void onDownloadCanceled(Context context, String url, String title);
}
