package com.ad.view.builder.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ad.view.builder.model.ScreenSize;

public class DeviceInfo {
    private static DeviceInfo instance;

    public DeviceInfo(Context context) {
        this.telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        this.context = context;
    }

    public static DeviceInfo getInstance(Context context) {
        if (null == instance) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    private Context context;
    private TelephonyManager telephonyManager;

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getMacAddress(Context context) {
        String macAddress = null;
        try {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wifiManager.getConnectionInfo();
            macAddress = wi.getMacAddress();
        } catch (Exception e) {
        }
        return macAddress;
    }

    /**
     * 获取屏幕尺寸
     */
    public static ScreenSize getScreenSize(Context context) {
        ScreenSize size = new ScreenSize();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        size.setScreenWidth(dm.widthPixels);
        size.setScreenHeight(dm.heightPixels);

        return size;
    }

    public static String getManufacturer() {
        String m = "";
        try {
            if (TextUtils.isEmpty(m)) {
                m = android.os.Build.MANUFACTURER;
            }
        } catch (Exception e) {
        }

        return m;
    }

    public static String getModel() {
        String m = "";
        try {
            if (TextUtils.isEmpty(m)) {
                m = android.os.Build.MODEL;
            }
        } catch (Exception e) {
        }

        return m;
    }

    public static String getOsVersion() {
        String m = "";
        try {
            m = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
        }

        return m;
    }

    /**
     * 获取手机设备号
     *
     * @return
     */
    public String getDeviceId() {
        String imei = null;
        // 获取手机设备号
        try {
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(imei)) {
            // 设备号为空时，取Mac地址
            imei = getMacAddress(context);
        }
        return imei;
    }

    /**
     * 获取手机号码
     *
     * @return
     */
    public String getPhoneNumber() {
        String telNum = "";
        try {
            telNum = telephonyManager.getLine1Number();
        } catch (Exception e) {
        }

        return telNum;
    }

    public String getSimSerialNumber() {
        String simSerialNumber = "";
        try {
            simSerialNumber = telephonyManager.getSimSerialNumber();

        } catch (Exception e) {
        }

        return simSerialNumber;
    }
}
