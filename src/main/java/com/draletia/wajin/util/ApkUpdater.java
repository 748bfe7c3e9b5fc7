/*
 * Checks the server for a newer client version and downloads the update package. checkVersion
 * posts either a blocking update dialog or a milder prompt to the given handler; the blocking
 * dialog's confirm button calls startDownload. startDownload builds a notification, schedules a
 * timer that refreshes progress every second, and starts a download thread. The static downloading
 * flag refuses a second start.
 */
package com.draletia.wajin.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.draletia.wajin.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class ApkUpdater {
    public static boolean startDownload(final Context context) {
        // The flag is set at the end of a successful start, and nothing in this method clears it.
        if(downloading) {
            Toast.makeText(context, "下载中，请稍候..", Toast.LENGTH_LONG).show();
            return false;
        }
        // Created on the calling thread, so the caller needs a Looper, normally the main thread.
        // The timer and download thread post UI updates through it.
        final Handler handler=new Handler();
        
        // Both early returns come before any notification or thread exists, so false means nothing
        // was started.
        if(!android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {// 判断SD卡是否存在 
            Toast.makeText(context,  "", Toast.LENGTH_LONG).show();
            return false;
        }
        File wajinFolder=new File(android.os.Environment.getExternalStorageDirectory(),"/wajindownload");
        File wajinDownload=new File(wajinFolder,"wajin.apk");
        
        URL downUrl=null;
        try {
            downUrl=new URL("http://updates.example/file/download/app_a.apk");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Toast.makeText(context, "下载地址错误", Toast.LENGTH_LONG).show();
            return false;
        }
        //统计下载进度
        final FileDownloader downloader = new FileDownloader();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        notification.icon = R.drawable.download_img_cyan;
        notification.tickerText = "挖金更新包下载中...";
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.download_notification);
        notification.contentView = views;
        Timer timer=new Timer();
        // First tick after one second, then every second; the same timer is also handed to the
        // download task.
        timer.schedule(new DownloadProgressTask(notification,downloader, context, notificationManager, handler), 1000, 1000);
        new Thread(new ApkDownloadTask(downloader,downUrl, wajinDownload, notification, context,notificationManager,handler,timer)).start();
        Toast.makeText(context, "开始下载更新包", Toast.LENGTH_LONG).show();
        downloading=true;
        return true;
    }
    
    static ProgressDialog progressDialog=null;
    static boolean downloading=false;

    //客户端版本比较
    public static boolean checkVersion(Context context,Handler handler) {
        try {
            Map<String,String> params=new HashMap<String,String>();
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("spageage", pi.packageName);
            // A null reply or missing fields throw and fall into the catch, which returns false.
            JSONObject json=HttpUtil.postForJson("", params);
            int serverVersionCode=json.getInt("version");
            String versionInfo=json.getString("v_info");
            int appVersionCode=context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // A gap above 3 forces the blocking dialog: server 10 and app 6 give 4, so the forced
            // path runs, while app 8 gives 2 and only the prompt. Equal or newer apps return
            // false.
            if(serverVersionCode-appVersionCode>3) {
                UpdateDialogRunnable runnable=new UpdateDialogRunnable(context, versionInfo);
                handler.post(runnable);
                return true;
            } else if(appVersionCode<serverVersionCode) {
                handler.post(new UpdatePrompt(context, versionInfo));
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
