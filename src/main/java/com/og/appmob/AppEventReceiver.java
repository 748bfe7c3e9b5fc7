package com.og.appmob;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

public class AppEventReceiver extends BroadcastReceiver {
  private static long lastCheckTime = 0L;
  
  private static void scheduleSync(Context paramContext) {
    if (System.currentTimeMillis() - lastCheckTime > 60000L && AdNotification.isNetworkAvailable(paramContext)) {
      if (!InstalledAppsLoader.loadInstalledApps(paramContext).isEmpty()) {
        Intent intent1 = new Intent(paramContext, ActivityConfig.getMainActivityClass(paramContext));
        intent1.setAction("startOIAR");
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(paramContext, 0, intent1, 134217728);
        AlarmManager alarmManager1 = (AlarmManager)paramContext.getSystemService("alarm");
        alarmManager1.set(3, 30000L + SystemClock.elapsedRealtime(), pendingIntent1);
      } 
      if (AdPrefs.getInt(paramContext, AdPrefs.KEY_SWITCH_FLAG, 0) == 1) {
        AdNotification.scheduleStart(paramContext, 5L);
        if (AppConfig.getInstance().isShowEnabled(paramContext)) {
          long l = AppPrefs.getLong(paramContext, AppPrefs.closeTimeKey);
          if (l > 0L) {
            if (System.currentTimeMillis() - l > 10800000L)
              (new StartupTask(paramContext, (byte)0)).execute(new Void[0]); 
          } else {
            (new StartupTask(paramContext, '\0')).execute(new Void[0]);
          } 
        } 
      } 
      lastCheckTime = System.currentTimeMillis();
      long l1 = AdPrefs.getLong(paramContext, AdPrefs.KEY_AMII_TIME);
      if (lastCheckTime - l1 > 7200000L) {
        InitThread initThread = new InitThread(paramContext);
        initThread.start();
      } 
    } 
  }
  
  public void onReceive(Context paramContext, Intent paramIntent) {
    String str = paramIntent.getAction();
    if (str.equals("android.intent.action.PACKAGE_ADDED")) {
      // strip the "package:" prefix of the data URI
      AdNotification.handleInstallComplete(paramIntent.getData().toString().substring(8), paramContext);
    } else if (str.equals("android.intent.action.PACKAGE_REMOVED")) {
      AdNotification.reportEvent(paramIntent.getData().toString().substring(8), paramContext);
    } else if ("android.intent.action.USER_PRESENT".equals(str)) {
      scheduleSync(paramContext);
    } else if (str.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
      scheduleSync(paramContext);
    } else if (str.equals("ShowInstallReceiver")) {
      String str1 = paramIntent.getStringExtra("pathUrl");
      String str2 = paramIntent.getStringExtra("packagetitle");
      String str3 = paramIntent.getStringExtra("packagename");
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setFlags(268435456);
      intent.setDataAndType(Uri.parse("file://" + str1), "application/vnd.android.package-archive");
      paramContext.startActivity(intent);
      int i = str3.hashCode();
      NotificationManager notificationManager = (NotificationManager)paramContext.getSystemService("notification");
      notificationManager.cancel(i);
      Notification notification = new Notification();
      notification.icon = android.R.drawable.stat_sys_download_done;
      Intent intent2 = new Intent("android.intent.action.VIEW");
      intent2.setFlags(268435456);
      intent2.setDataAndType(Uri.parse("file://" + str1), "application/vnd.android.package-archive");
      PendingIntent pendingIntent1 = PendingIntent.getActivity(paramContext, i, intent2, 134217728);
      notification.setLatestEventInfo(paramContext, str2, str2 + "下载已完成\t点击安装", pendingIntent1);
      notificationManager.notify(i, notification);
    } else if (str.equals("ShowAdReceiver")) {
      if ("showWebApp".equals(paramIntent.getStringExtra("action")))
        try {
          if (!AdNotification.isNetworkAvailable(paramContext)) {
            if (Build.VERSION.SDK_INT > 10) {
              Intent intent = new Intent("android.settings.SETTINGS");
              intent.addFlags(268435456);
              paramContext.startActivity(intent);
            } else {
              Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
              intent.addFlags(268435456);
              paramContext.startActivity(intent);
            } 
            AdNotification.showToast(paramContext, "您当前无网络,请设置网络后重试!");
          } else {
            Intent intent1 = new Intent(paramContext, ActivityConfig.getAdActivityClass(paramContext));
            intent1.addFlags(268435456);
            intent1.addFlags(134217728);
            intent1.setAction("ShowWebApp");
            intent1.putExtras(paramIntent);
            paramContext.startActivity(intent1);
          } 
          AdNotification.showNotification(paramContext, paramIntent);
        } catch (Exception exception) {
          exception.printStackTrace();
        }  
    } else if (str.equals("startOS")) {
      if (AdPrefs.getInt(paramContext, AdPrefs.KEY_SWITCH_FLAG, 0) == 1)
        (new AdCheckTask(paramContext)).execute(new Void[0]); 
    } else if (str.equals("openInstallAppReceiver")) {
      String str1 = paramIntent.getStringExtra("pkg");
      AdNotification.launchApp(paramContext, str1);
    } else if (str.equals("startOIAR")) {
      (new InstalledAppsInfoTask(paramContext)).execute(new Void[0]);
    } 
  }
}
