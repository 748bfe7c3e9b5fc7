/*
 * Rebuilds AdInfo records from the installapp preferences file, one per stored value.
 */
package com.og.appmob;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

// 载入已安装应用
public final class InstalledAppsLoader {

    // 从installapp偏好中读取应用列表
    static ArrayList loadInstalledApps(Context context) {
        SharedPreferences pref
                = context.getSharedPreferences("installapp", Context.MODE_PRIVATE);
        Map<String, ?> apps = pref.getAll();
        ArrayList appList = new ArrayList();
        for (String app : apps.keySet()) {
            // Each value must split on # into exactly two parts, time then data, or it is skipped;
            // a non-numeric time throws NumberFormatException. Only entries whose type is above 0
            // are kept, and keys are not used.
            String[] pair = String.valueOf(apps.get(app)).split("#");
            if (pair.length == 2) {
                AdInfo info
                        = new AdInfo(pair[1], (byte) 0);
                info.setLastShowTime(Long.parseLong(pair[0]));
                if (info.getType() > 0) {
                    appList.add(info);
                }
            }
        }
        return appList;
    }

}
