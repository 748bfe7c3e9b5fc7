package com.draletia.wajin.activity.ad;

import android.os.Bundle;

import com.ad.android.sdk.api.AdSdk;
import com.ad.android.sdk.api.GetScoreCallback;
import com.ad.android.sdk.api.SubScoreCallback;
import com.draletia.wajin.util.MyApp;

public class YingyanAdActivity extends AbstractAdActivity {

    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "应验";
    }

    @Override
    protected String getAdInfo() {
        return "23";
    }

    @Override
    protected void onTaskAvailable() {
        try {
            AdSdk.getInstace(getApplicationContext()).showAdWall();
        } catch (Exception e) {
            handleOpenError(e.getMessage());
            return;
        }
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        // The wall's points are taken off in full and become coins; with none, nothing is awarded.
        final AdSdk sdk = AdSdk.getInstace(getApplicationContext());
        sdk.getScore(new GetScoreCallback() {
            @Override
            public void onGetScore(final int score) {
                if (score > 0) {
                    sdk.subScore(score, new SubScoreCallback() {
                        @Override
                        public void onSubScore(int left) {
                            awardCoins(score);
                        }

                        @Override
                        public void onSubScoreFailed(String message) {
                            handleNetworkError();
                        }
                    });
                }
                else {
                    awardCoins(0);
                }
            }

            @Override
            public void onGetScoreFailed(String message) {
                handleNetworkError();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSdk sdk = AdSdk.getInstace(getApplicationContext());
        sdk.setAccount(MyApp.sharedUser.getUserId() + "");
        sdk.setAdWallAdPid("YOUR_YINGYAN_ADWALL_PID");
    }
}
