package com.draletia.wajin.activity.ad;

import android.content.Intent;
import android.os.Bundle;

import com.priroren.adwall.JifenqiangActivity;
import com.priroren.adwall.PayListener;
import com.priroren.adwall.WallManager;

public class YiJiFenAdActivityFu extends AbstractAdActivity {

    private int spending;

    // WallManager answers every registered listener on the main thread.
    private final PayListener payListener = new PayListener() {
        @Override
        public void checkPointsStatus(boolean success, String errorString, final int points) {
            if (!success) {
                handleNetworkError();
            } else if (points > 0) {
                spending = points;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WallManager.getInstance().spendPoints(points);
                    }
                }).start();
            } else {
                awardCoins(0);
            }
        }

        @Override
        public void spendPointsStatus(boolean success, String errorString, int points) {
            if (success) {
                awardCoins(spending);
            } else {
                handleNetworkError();
            }
        }

        @Override
        public void addPointsStatus(boolean success, String errorString, int points) {
        }
    };

    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "易积分";
    }

    @Override
    protected String getAdInfo() {
        return "17";
    }

    @Override
    protected void onTaskAvailable() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    startActivity(new Intent(YiJiFenAdActivityFu.this, JifenqiangActivity.class));
                } catch (Exception e) {
                    handleOpenError(e.getMessage());
                    return;
                }
                handleAdOpened();
            }
        });
    }

    @Override
    protected void onAdReopened() {
        // The wall's points are queried, spent in full and awarded as coins (payListener).
        new Thread(new Runnable() {
            @Override
            public void run() {
                WallManager.getInstance().checkPoints();
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallManager.getInstance().init(this, "YOUR_YIJIFEN_CHANNEL_ID");
        WallManager.getInstance().registerPayListener(payListener);
    }

    @Override
    protected void onDestroy() {
        WallManager.getInstance().unRegisterPayListener(payListener);
        super.onDestroy();
    }
}
