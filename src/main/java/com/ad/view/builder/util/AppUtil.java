package com.ad.view.builder.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ad.view.builder.activity.PA;
import com.ad.view.builder.model.IntentData;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.text.StringConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtil {

    static final String TAG = AppUtil.class.getSimpleName();

    /**
     * 创建intent
     *
     * @param context
     * @param data
     * @return
     */
    public static Intent createIntent(Context context, IntentData data) {
        Intent intent = new Intent(context, PA.class);
        intent.putExtra(AdNavigator.EXTRA_INTENT_DATA, data);
        // 判断context是不是activity
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static IntentData buildIntentData(int type, AdInfo info) {
        IntentData data = new IntentData(type, AdNavigator.ACTION_OPEN_ACTIVITY);
        data.setAdInfo(info);
        return data;
    }

    public static IntentData buildIntentDataWithPackage(int type, String packageName, AdInfo info,
                                                        boolean sendClick) {
        IntentData data = new IntentData(type, AdNavigator.ACTION_DOWNLOAD);
        data.setBaseUrl(packageName);
        data.setAdInfo(info);
        data.setSendClick(sendClick);
        return data;
    }

    /**
     * 获得非系统应用程序的包名列表。
     *
     * @param context
     * @return
     */
    public static List<Map<String, String>> getInstalledNonSystemPackages(
            Context context) {
        final String packageNameKey = StringConstants.packageNameKey;
        List<Map<String, String>> nonSystemPackageNames = new ArrayList<Map<String, String>>();

        // 取得所有已经安装的包列表
        PackageManager pm = context.getPackageManager();
        // 获取到手机内所有应用
        List<PackageInfo> packageNames = pm.getInstalledPackages(0);
        for (int iLoop = 0; iLoop < packageNames.size(); iLoop++) {
            PackageInfo packageInfo = packageNames.get(iLoop);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                Map<String, String> current = new HashMap<String, String>();
                current.put(packageNameKey, packageInfo.packageName);
                nonSystemPackageNames.add(current);
            }
        }
        return nonSystemPackageNames;
    }

    /**
     * 启动应用
     */
    public static void launchApp(Context context, String pkgName) {

        if (!TextUtils.isEmpty(pkgName)) {
            PackageManager pm = context.getPackageManager();
            Intent mIntent = new Intent();
            try {
                mIntent = pm.getLaunchIntentForPackage(pkgName);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            if (mIntent != null) {
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * 安装APK
     */
    public static Intent createInstallIntent(Context context, String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");

        return intent;
    }

    /**
     * 通过包名，打开应用程序
     *
     * @param context
     * @param packageName
     */
    public static void openApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent openApp = pm.getLaunchIntentForPackage(packageName);
        if (openApp != null) {
            context.startActivity(openApp);
        }
    }

    /**
     * 通过包名获得应用名称
     */
    public static String getAppLabel(Context context, String packageName) {
        if (null == context || null == context.getPackageManager()) {
            return "";
        }
        // 取得所有已经安装的包列表
        PackageManager pm = context.getPackageManager();
        // 获取到手机内所有应用
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (PackageInfo info : packageInfos) {
            if (((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                    && info.packageName.equals(packageName)) {
                return info.applicationInfo.loadLabel(
                        context.getPackageManager()).toString();
            }
        }
        return "";
    }


    /**
     * 判断安装包是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        List<Map<String, String>> listPackageNames = null;
        try {
            listPackageNames = getInstalledNonSystemPackages(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean mIsInstallSameAdApp = false;
        if (listPackageNames != null) {
            for (int iLoop = 0; iLoop < listPackageNames.size(); iLoop++) {
                for (String key : listPackageNames.get(iLoop).keySet()) {
                    mIsInstallSameAdApp = TextUtils.equals(packageName, listPackageNames
                            .get(iLoop).get(key));
                    if (mIsInstallSameAdApp) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
