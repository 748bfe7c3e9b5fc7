package com.draletia.wajin.activity.ad;

import android.os.Bundle;

import com.ad.creditswall.model.CallBackModel;
import com.ad.creditswall.view.CreditsCallBackListener;
import com.ad.creditswall.view.CreditsWall;

/**
 * Opens the credits wall (com.ad.creditswall). Each credit the wall grants is awarded as coins.
 */
public class XingYunAdActivity extends AbstractAdActivity {

    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "星云";
    }

    @Override
    protected String getAdInfo() {
        return "20";
    }

    @Override
    protected void onTaskAvailable() {
        CreditsWall.getInstance().openCreditsWall();
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        // Only a zero award on return; coins come from the wall's listener.
        super.awardCoins(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CreditsWall.getInstance().init(this, "YOUR_XINGYUN_APP_KEY");
        CreditsWall.getInstance().setListener(new CreditsCallBackListener() {
            @Override
            public void callBack(CallBackModel model) {
                awardCoins(model.getCredits());
            }
        });
    }
}
