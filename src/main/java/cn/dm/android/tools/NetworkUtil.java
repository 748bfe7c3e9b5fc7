/*
 * Sorts the device's current connectivity into a NetworkType (Wi-Fi, 2G, 3G, other available, or
 * none) using ConnectivityManager state and TelephonyManager subtype constants. A mobile-data
 * check and a download confirmation dialog build on that result. The dialog passes confirmation to
 * the caller's listener and cancellation to DismissClickListener. Static helpers also print stack
 * traces and write error messages to the Android log under a fixed tag.
 */
package cn.dm.android.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkUtil {
    private static boolean enabled;
    private static final boolean DEBUG = true;
    private static String LOG_TAG   = "DOfferWall";
    private String label;

    public NetworkUtil() {
    }

    public NetworkUtil(String label) {
    }

    private static void init() {
    }

    /**
     * Any classification other than NETWORN_NONE, including the 2G, 3G and AVAILABLE kinds, counts
     * as available.
     */
    private static boolean isNetworkAvailable(Context context) {
        NetworkType nType = NetworkUtil.getNetworkType(context);
        if (nType == NetworkType.NETWORN_NONE) {
            return false;
        }
        return true;
    }

    /**
     * 获得当前网络的类型
     * 
     * @param context
     */
    public static NetworkType getNetworkType(Context context) {
        // A null context yields null rather than any NetworkType, so callers comparing against
        // constants must allow for it.
        if (context == null) {
            return null;
        }
        ConnectivityManager conn_manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active_netinfo = conn_manager.getActiveNetworkInfo();
        if (null != active_netinfo && active_netinfo.isAvailable()) {
            // Wi-Fi is checked before mobile, so a connected Wi-Fi link wins even when mobile data
            // is also up.
            NetworkInfo networkInfo = conn_manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return NetworkType.NETWORN_WIFI;
            }
            networkInfo = conn_manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // With no mobile network info, the result is NETWORN_NONE even though an active
            // network was found.
            if (null == networkInfo) {
                return NetworkType.NETWORN_NONE;
            }
            // Subtypes not listed here, for example LTE, fall through to the default and report
            // AVAILABLE rather than a generation.
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    // 2G
                    return NetworkType.TWO_G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    // 3G
                    return NetworkType.THREE_G;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    // other
                    return NetworkType.AVAILABLE;
                default:
                    return NetworkType.AVAILABLE;
            }
        } else {
            return NetworkType.NETWORN_NONE;
        }
    }

    /**
     * 当前网络为非wlan网络
     * 
     * @param context
     */
    public static boolean isMobileNetwork(Context context) {
        // Each call to getNetworkType queries the connectivity service again, so this makes two
        // lookups per check.
        return getNetworkType(context) != NetworkType.NETWORN_WIFI
                && getNetworkType(context) != NetworkType.NETWORN_NONE;
    }

    /**
     * The message warns that 2G/3G use costs data traffic and asks whether to continue the
     * download.
     */
    public static void showMobileDataDialog(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        build.setMessage("当前的网络状态为 2G/3G,会产生网络流量,是否继续下载?");
        build.setTitle("网络提示");
        build.setPositiveButton("确认", listener);
        build.setNegativeButton("取消", new DismissClickListener());
        AlertDialog dialog = build.create();
        dialog.show();
    }

    public static void printException(Throwable error) {
        error.printStackTrace();
    }

    private void trace(String message) {
    }

    /**
     * Writes at error level under LOG_TAG.
     */
    public static void logError(String message) {
        Log.e(LOG_TAG, message);
    }

    public final void logInfo(String message) {
    }

    public final void logWarning(String message) {
    }

    public final void logDebug(String message) {
    }

    public final void logVerbose(String message) {
    }

}
