package com.draletia.wajin.activity.ad;

import android.os.Bundle;

import cn.talrozo.ScoreCallback;
import cn.talrozo.TalrozoSdk;

public class TianmaAdActivityFu extends AbstractAdActivity {

    private boolean collecting;

    // The SDK answers on its own threads; coins are awarded from the main thread. Type 1 is the
    // query, 3 the consumption; 4 (an offer's reward while the wall is open) adds to the score
    // that the next return spends.
    private final ScoreCallback scoreCallback = new ScoreCallback() {
        @Override
        public void onSuccess(final int type, final int totalScore, final int score, String unit) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (type == 1 && totalScore > 0) {
                        TalrozoSdk.consumeScore(TianmaAdActivityFu.this, totalScore, scoreCallback);
                    } else if (type == 1) {
                        awardCoins(0);
                    } else if (type == 3) {
                        awardCoins(score);
                    }
                }
            });
        }

        @Override
        public void onError(String message) {
            if (!collecting) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleNetworkError();
                }
            });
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
        return "天马";
    }

    @Override
    protected String getAdInfo() {
        return "22";
    }

    @Override
    protected void onTaskAvailable() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TalrozoSdk.openOffers(TianmaAdActivityFu.this, scoreCallback);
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
        // The wall's score is queried, consumed in full and awarded as coins (scoreCallback).
        collecting = true;
        TalrozoSdk.queryScore(this, scoreCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TalrozoSdk.initTalrozo(this, "YOUR_TALROZO_APP_KEY");
    }
}
