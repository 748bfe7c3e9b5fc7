/*
 * Connects one offer wall to the shared ad activity flow. onCreate passes the user id, builds
 * offerManager and hands it this activity. onTaskAvailable posts the open to handler2, and the
 * outcome comes back through the overridden i(), which reports a failure, or j(), which reports
 * success. onDestroy calls b() and then a() on the manager before the base teardown.
 */
package com.draletia.wajin.activity.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.draletia.wajin.util.MyApp;
import com.zkmm.appoffer.aa;
import com.zkmm.appoffer.q;

public class AnwoAdActivityFu extends AbstractAdActivity implements q {
    aa offerManager;

    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "安沃";
    }

    @Override
    protected String getAdInfo() {
        return "09";
    }

    @Override
    protected void onTaskAvailable() {
        try {
            // The wall opens through handler2, after this method returns; j() reports the open.
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    offerManager.a((Context) AnwoAdActivityFu.this);
                }
            });
        } catch (Exception e) {
            // Only a failure of the post itself lands here; anything thrown later inside run() is
            // not caught by this block.
            super.handleOpenError(e.getMessage());
        }
    }

    @Override
    protected void onAdReopened() {
        // A return to this screen only starts the close timer; no coins are settled in this class.
        super.startCloseTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user id is passed before aa.a(this, ...) creates the manager.
        aa.a(new String[]{MyApp.sharedUser.getUserId() + ""});
        offerManager = aa.a(this, "YOUR_ANWO_APP_ID");
        offerManager.a((q) this);
    }

    @Override
    protected void onDestroy() {
        // The manager calls come before super.onDestroy(), so they run while the activity is still
        // alive.
        offerManager.b();
        offerManager.a();
        super.onDestroy();
    }

    @Override
    public void i() {
        super.handleOpenError("打开失败");
    }

    @Override
    public void j() {
        super.handleAdOpened();
    }

    /**
     * Created when the activity is constructed, so it is bound to that thread's looper, normally
     * the main thread, and posted runnables run there.
     */
    private Handler handler2 = new Handler();
}
