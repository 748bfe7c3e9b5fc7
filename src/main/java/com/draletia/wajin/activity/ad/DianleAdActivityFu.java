/*
 * Opens an offer wall through static calls on f, after first passing it the local balance.
 * onCreate picks an app key, sets activity and service class names built from the package name,
 * and passes the user id. onTaskAvailable passes the balance with this activity as listener. The
 * two-argument a callback then opens the wall, while the one-argument a reports an error.
 */
package com.draletia.wajin.activity.ad;

import android.os.Bundle;
import android.util.Log;

import com.wjfbianss.aa;
import com.wjfbianss.f;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.util.MyApp;

public class DianleAdActivityFu extends AbstractAdActivity implements aa {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "点乐";
    }

    @Override
    protected String getAdInfo() {
        return "05";
    }

    @Override
    protected void onTaskAvailable() {
        // The balance is narrowed to int before it is sent.
        f.a(this, (int)MyApp.sharedUser.getBalance(), this);
    }

    @Override
    protected void onAdReopened() {
        super.startCloseTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = "YOUR_DIANLE_APP_KEY";
        try {
            // The key list is read from BaseData.params under channelA. It is a comma-separated
            // list, and one entry is picked at random. If no entry is present, the default key
            // stays.
            Object obj = BaseData.params.get(BaseData.channelA);
            if (obj != null) {
                String[] keys = obj.toString().trim().split(",");
                if (keys != null && keys.length >= 1) {
                    // Math.random() is in [0,1), so index runs from 0 to length-1. With three
                    // keys, 0.7 gives 2.1, which picks the third. Only the whole string is
                    // trimmed, so "a, b" yields " b" for the second key.
                    double rand = Math.random() * keys.length;
                    int index = (int) rand;
                    key = keys[index];
                }
            }
        } catch (Exception e) {
            // Any failure in the lookup or the split keeps the default key.
            e.printStackTrace();
        }
        Log.i("key========", key + "");
        f.a(this, key);
        f.c(this.getPackageName() + ".dianle.MyDianleActivity");
        f.b(this.getPackageName() + ".dianle.MyDianleService");
        f.a(MyApp.sharedUser.getUserId() + "");
    }

    private void openWall() {
        try {
            // Reached only after the balance callback succeeds; an exception is reported instead
            // of the open.
            f.a(this);
        } catch (Exception e) {
            handleOpenError(e.getMessage());
            return;
        }
        handleAdOpened();
    }
    
    @Override
    public void a(String s) {
        Log.d(getClass().getSimpleName(), "setTotalMoneyFailed:" + s);
        // A failed balance call is reported as an open failure, and the wall is never shown.
        super.handleOpenError(s);
    }

    @Override
    public void a(String s, long money) {
        Log.d(getClass().getSimpleName(), "setTotalMoneySuccessed:" + s + money);
        // The wall opens only from this success callback, never straight from onTaskAvailable.
        openWall();
    }
}
