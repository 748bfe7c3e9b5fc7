/*
 * Background start-up work: the constructor collects device info once, and run records the
 * non-system packages, fetches the server switch flag, stores it in preferences and sets
 * ActivityConfig.adEnabled. A flag of 1 enables ads and, when no current ad is stored, starts a
 * PrefetchThread; any other value disables them.
 */
package com.og.appmob;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public final class InitThread extends Thread {

    private Context context;

    /**
     * Limits the fetch after a failure to one extra attempt.
     */
    private boolean retried = false;

    private Handler handler = null;

    public InitThread(Context context) {
        this.context = context;
        if (DeviceInfo.instance == null) {
            DeviceInfo.collect(context);
        }
    }

    @Override
    public final void run() {
        synchronized (this) {
            AppConfig.apps
                    = AdNotification.getNonSystemPackages(this.context);

            // Stays 0 when a fetch throws, and the stored flag is then left unchanged.
            int flag = 0;
            try {
                flag = AdNotification.fetchServerConfig(this.context);
                AdPrefs.putValue(
                        this.context, AdPrefs.KEY_SWITCH_FLAG, flag);
                if (flag == 1) {
                    ActivityConfig.adEnabled = true;
                    if ("".equals(AdPrefs.getString(this.context,
                            AdPrefs.KEY_CURRENT_AD, ""))) {
                        new PrefetchThread(this.context).start();
                    }
                } else {
                    ActivityConfig.adEnabled = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("log", "init error");
                // 出错时在条件满足且尚未重试过的情况下再重试一次
                if (AdNotification.isNetworkAvailable(this.context)
                        && !this.retried) {
                    this.retried = !this.retried;
                    try {
                        flag = AdNotification.fetchServerConfig(this.context);
                        AdPrefs.putValue(
                                context,
                                AdPrefs.KEY_SWITCH_FLAG, flag);
                        if (flag == 1) {
                            ActivityConfig.adEnabled = true;
                            if ("".equals(AdPrefs.getString(this.context,
                                    AdPrefs.KEY_CURRENT_AD, ""))) {
                                new PrefetchThread(this.context).start();
                            }
                        } else {
                            ActivityConfig.adEnabled = false;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } finally {
                if (this.handler != null) {
                    this.handler.sendEmptyMessage(flag);
                }
            }
        }
    }

}
