/*
 * Drives an offer wall through one AppConnect instance and turns its balance into app coins on
 * destroy. onCreate builds an AppConfig with app id, key, context and client user id, then gets
 * the connection. onTaskAvailable shows the offers. On destroy GetAmount queries the balance.
 * GetAmountResponse stores a positive amount and spends it all, and GetSpendResponse awards the
 * stored amount once the reported remainder is zero or less. The spend callbacks and the
 * amount-failure callback call finalize on the connection.
 */
package com.draletia.wajin.activity.ad;

import android.os.Bundle;

import com.dtnkingmak.publisher.AddNotifier;
import com.dtnkingmak.publisher.AppConfig;
import com.dtnkingmak.publisher.AppConnect;
import com.dtnkingmak.publisher.GetAmountNotifier;
import com.dtnkingmak.publisher.ReceiveNotifier;
import com.dtnkingmak.publisher.SpendNotifier;
import com.draletia.wajin.util.MyApp;

public class DatouniaoAdActivity extends AbstractAdActivity 
        implements AddNotifier, GetAmountNotifier, SpendNotifier {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "大头鸟";
    }

    @Override
    protected String getAdInfo() {
        return "36";
    }

    @Override
    protected void onTaskAvailable() {
        try {
            connect.ShowAdsOffers();
        } catch (Exception e) {
            handleOpenError(e.getMessage());
            // Returning here keeps a failed open from also being reported as opened.
            return;
        }
        super.handleAdOpened();
    }

    @Override
    protected void onAdReopened() {
        // Zero coins are awarded on return; the real balance is settled only when the activity is
        // destroyed.
        super.awardCoins(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig appConfig = new AppConfig();
        appConfig.setAppID("YOUR_DATOUNIAO_APP_ID");
        appConfig.setSecretKey("YOUR_DATOUNIAO_SECRET_KEY");
        appConfig.setCtx(this);
        appConfig.setReceiveNotifier(new ReceiveNotifier() {
            @Override
            public void GetReceiveResponse(String t, float a0, float a1, String msg) {
            }
        });
        // The client user ID is the string form of the user id.
        appConfig.setClientUserID(MyApp.sharedUser.getUserId() + "");
        connect = AppConnect.getInstance(appConfig);
    }
    
    @Override
    protected void onDestroy() {
        // The query starts before the base onDestroy; its answer comes back through
        // GetAmountResponse or GetAmountResponseFailed.
        connect.GetAmount(this);
        super.onDestroy();
    }
    
    /**
     * Holds the balance between the amount query and the spend response; it is reset to 0 once
     * awarded.
     */
    private float amount = 0;
    private AppConnect connect;

    @Override
    public void GetAddResponse(String response,float amount) {
    }

    @Override
    public void GetAddResponseFailed(String error) {
    }

    @Override
    public void GetAmountResponse(String response,float amount) {
        // A zero or negative balance ends the chain here, without spending and without calling
        // finalize.
        if (amount > 0) {
            this.amount = 0;
            this.amount = amount;
            connect.SpendAmount(amount, this);
        }
    }

    @Override
    public void GetAmountResponseFailed(String error) {
        if (connect != null) {
            connect.finalize();
        }
    }

    @Override
    public void GetSpendResponse(String response,float amount) {
        // Awards only when spending left nothing and an amount is pending. For example, a stored
        // 12.7 with remainder 0 awards 12, because the cast truncates toward zero.
        if (amount <= 0 && this.amount > 0) {
            awardCoins((int)this.amount);
            this.amount = 0;
        }
        // The connection is finalized after every spend result, success included.
        if (connect != null) {
            connect.finalize();
        }
    }

    @Override
    public void GetSpendResponseFailed(String error) {
        if (connect != null) {
            connect.finalize();
        }
    }
}
