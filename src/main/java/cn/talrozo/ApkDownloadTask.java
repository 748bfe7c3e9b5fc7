/*
 * Downloads an offer's APK to external storage, shows progress in a notification, opens the system
 * installer, then hands off to DownloadHandler. If the app is not installed, the constructor
 * prepares the notification; if it is already installed, the constructor posts message 2 at once.
 * downloadApk streams the file on the worker thread and updates downloadedBytes as it goes. Its
 * first publishProgress starts a 1.5-second polling loop through message 1, which redraws the
 * percentage on the handler's thread. When the download ends, onDownloadFinished either shows a
 * failure toast or starts the installer and schedules message 2.
 */
package cn.talrozo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class ApkDownloadTask extends AsyncTask
{
    private NotificationManager notificationManager;
    private Notification notification;
    private PendingIntent pendingIntent;
    /**
     * Written by downloadApk on the worker thread and read by updateNotification on the handler's
     * thread.
     */
    private long downloadedBytes;
    /**
     * Taken from Content-Length. Without that header it is -1, so updateNotification reports
     * completion on the first poll.
     */
    private long totalBytes;
    private boolean downloading;
    private int notificationId;
    OfferInfo offerInfo;
    Context context;
    /**
     * Counts reward checks (message 3); DownloadHandler stops rescheduling once this reaches 50.
     */
    int checkCount;
    /**
     * Set once the score has been submitted, so a later message 3 cannot submit again.
     */
    boolean rewardSent;
    Handler handler;
    private final int msgPollProgress;
    private final int msgCheckInstall;
    private final int msgCheckReward;
    private final int msgShowToast;
    private final int pollDelayMs;

    public ApkDownloadTask(Context context, int notificationId, OfferInfo offerInfo)
    {
        this.msgPollProgress = 1;
        this.msgCheckInstall = 2;
        this.msgCheckReward = 3;
        this.msgShowToast = 4;
        this.pollDelayMs = 1500;
        this.notificationId = 0;
        this.checkCount = 0;
        this.rewardSent = false;
        // Created with no Looper argument, so it binds to the constructing thread's Looper; the
        // task must be built on a thread that has one.
        this.handler = new DownloadHandler(this);

        this.context = context;
        this.downloading = false;
        this.notificationId = notificationId;
        this.offerInfo = offerInfo;
        String packageStr = "";
        // Apps that are already installed skip download setup and notificationManager stays null.
        // onDownloadFinished then only clears the downloading flag.
        if (!AppUtil.isInstalled(this.context, offerInfo.getOfferName()))
        {
            packageStr = offerInfo.getOfferPackage();
            // A package value without .apk, or an empty one, is URL-decoded and given the suffix,
            // e.g. My%20Game becomes My Game.apk. downloadApk also uses this name as the file
            // name.
            if ((packageStr.equals("")) || (!packageStr.endsWith(".apk")))
            {
                packageStr = URLDecoder.decode(packageStr) + ".apk";
                offerInfo.setOfferPackage(packageStr);
            }
            this.notificationManager = ((NotificationManager) context.getSystemService("notification"));
            Intent intent = new Intent();
            this.pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            String title = "开始下载 " + packageStr;
            this.notification = new Notification(android.R.drawable.stat_sys_download, title, System.currentTimeMillis());
            this.notification.flags |= 0x2;
            this.notification.flags |= 0x2;
            this.notification.flags |= 0x20;
            this.notification.flags |= 0x1;
            this.notification.defaults = 4;
            this.notification.ledARGB = -16776961;
            this.notification.ledOnMS = 5000;
            Toast.makeText(this.context, title, Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Message 2 starts the install-wait loop at once, since there is nothing to download.
            this.handler.sendEmptyMessage(2);
        }
    }

    // Shows the current percentage and reports whether the download has finished.
    private boolean updateNotification()
    {
        boolean completed = false;
        long downloadedBytes = this.downloadedBytes;
        String title = this.offerInfo.getOfferPackage().replace(".apk", "");
        // The percentage is downloaded / total * 100, truncated; e.g. 1,536,000 of 3,072,000 bytes
        // shows 50%.
        String content = "       正在下载 " + (int) ((double) downloadedBytes / this.totalBytes * 100.0) + "%";
        // notification is null when the app was already installed, so only the completion check
        // runs.
        if (this.notification != null)
        {
            this.notification.setLatestEventInfo(this.context, title, content, this.pendingIntent);
            this.notificationManager.notify(0, this.notification);
        }
        if (this.downloadedBytes >= this.totalBytes)
        {
            completed = true;
        }
        return completed;
    }

    private void cancelNotification()
    {
        ((NotificationManager) this.context.getSystemService("notification")).cancel(0);
    }

    /**
     * Reschedules itself every 1.5 seconds until updateNotification reports completion, then
     * removes any queued polls and cancels the notifications.
     */
    final void pollProgress()
    {
        if (!updateNotification())
        {
            this.handler.sendEmptyMessageDelayed(1, 1500L);
        }
        else
        {
            cancelNotification();
            this.handler.removeMessages(1);
            if (this.notificationManager != null)
            {
                this.notificationManager.cancel(this.notificationId);
            }
        }
    }

    /**
     * Returns null when external storage is not mounted; downloadApk then builds a path that
     * starts with "null/".
     */
    public String getStorageDirectory()
    {
        File storageDir = null;
        if (Environment.getExternalStorageState().equals("mounted"))
        {
            storageDir = Environment.getExternalStorageDirectory();
        }
        return storageDir != null ? storageDir.toString() : null;
    }

    /**
     * Runs on the AsyncTask worker thread, and params[0] is the APK URL. Returns the saved file
     * path, or null on any failure, which onDownloadFinished turns into a failure toast.
     */
    protected String downloadApk(String... params)
    {
        String storageDir = getStorageDirectory();
        String fileLoc = storageDir + "/" + offerInfo.getOfferPackage();
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try
        {
            String apkUrl = params[0];
            URL url = new URL(apkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            this.totalBytes = conn.getContentLength();
            bis = new BufferedInputStream(conn.getInputStream());
            fos = new FileOutputStream(fileLoc);
            byte[] buf = new byte[4096];
            this.downloadedBytes = 0;
            // A single progress report, sent before any bytes arrive, starts the polling loop;
            // after that, progress is read straight from downloadedBytes.
            Long[] progress = new Long[1];
            progress[0] = this.downloadedBytes;
            this.publishProgress(progress);
            int len = 0;
            while ((len = bis.read(buf)) != -1)
            {
                this.downloadedBytes += len;
                fos.write(buf, 0, len);
            }
            fos.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Both streams are closed whether the copy succeeded or failed; errors while closing
            // are only printed.
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
                if (bis != null)
                {
                    bis.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return fileLoc;
    }

    protected void onDownloadFinished(String location)
    {
        // Only a task that set up a notification gets inside this block; an already-installed
        // offer goes straight to clearing downloading.
        if (this.notificationManager != null)
        {
            this.handler.removeMessages(1);
            this.notificationManager.cancel(this.notificationId);
            cancelNotification();
            if ((location == null) || (location.equals("")))
            {
                Toast.makeText(this.context, "下载失败，请稍后再试", Toast.LENGTH_LONG).show();
            }
            else
            {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(Uri.parse("file://" + location), "application/vnd.android.package-archive");
                this.context.startActivity(intent);
                this.handler.sendEmptyMessageDelayed(2, 30000L);
            }
        }
        this.downloading = false;
    }

    /**
     * Called once, from the first publishProgress; it starts the poll loop after 1.5 seconds.
     */
    protected void onDownloadProgress(Long... progress)
    {
        this.handler.sendEmptyMessageDelayed(1, 1500L);
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        return downloadApk((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o)
    {
        onDownloadFinished((String) o);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        this.downloading = true;
    }

    @Override
    protected void onProgressUpdate(Object[] objects)
    {
        onDownloadProgress((Long[]) objects);
    }
}
