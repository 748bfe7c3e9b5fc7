/*
 * Makes the wall's online points match the app's local balance before showing the wall.
 * onTaskAvailable first checks the wall toggle, then reads the online points. The difference is
 * then awarded or spent online. showAppOffers runs only after that adjustment succeeds, or at once
 * when both values match. Each step reports failure through handleOpenError, both when the call
 * returns false and when its failure callback fires. The open itself is reported from onShowApps.
 */
package com.draletia.wajin.activity.ad;

import android.os.Bundle;
import android.util.Log;

import com.draletia.wajin.util.MyApp;

import net.miidiwall.SDK.AdWall;
import net.miidiwall.SDK.IAdWallAwardPointsNotifier;
import net.miidiwall.SDK.IAdWallGetPointsNotifier;
import net.miidiwall.SDK.IAdWallShowAppsNotifier;
import net.miidiwall.SDK.IAdWallSpendPointsNotifier;

public class MidiAdActivityFu extends AbstractAdActivity {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        // The name comes from the title buffer, which is set once at construction.
        return title.toString();
    }

    @Override
    protected String getAdInfo() {
        return "08";
    }

    @Override
    protected void onTaskAvailable() {
        // A false toggle stops the flow before any points call is made.
        if (!AdWall.requestAdWallToggle()) {
            handleOpenError("积分墙关闭");
            return;
        }
        // Online points are adjusted before the wall shows. Local 100 and online 60 awards 40.
        // Local 60 and online 100 spends 40. If they are equal, the wall opens at once.
        if (!AdWall.getPoints(new IAdWallGetPointsNotifier() {
            @Override
            public void onReceivePoints(String strPointsName, Integer userPoints) {
                // The balance is used as the local balance, narrowed to
                // int.
                int money = (int)MyApp.sharedUser.getBalance();
                // Positive when local coins exceed online points, negative when online points are
                // higher.
                final int diff = money - userPoints;
                // 本地金币大于在线积分，则同步到在线积分
                if (diff > 0) {
                    // 加上在线和本地金币的差值
                    if (!AdWall.awardPoints(diff, new IAdWallAwardPointsNotifier() {
                        @Override
                        public void onAwardPoints(String pn, Integer up) {
                            showAppOffers();
                        }
                        
                        @Override
                        public void onFailAwardPoints() {
                            handleOpenError("同步余额失败");
                        }
                    })) {
                        // A false return reports the same message as onFailAwardPoints.
                        handleOpenError("同步余额失败");
                    }
                    
                } 
                // 在线积分大于本地余额，则扣减在线积分
                else if (diff < 0) {
                    // -diff is the positive amount to spend; for example, diff -40 spends 40.
                    if (!AdWall.spendPoints(-diff, new IAdWallSpendPointsNotifier() {
                        @Override
                        public void onSpendPoints(String pn, Integer up) {
                            showAppOffers();
                        }
                        
                        @Override
                        public void onFailSpendPoints() {
                            handleOpenError("同步余额失败");
                        }
                    })) {
                        handleOpenError("同步余额失败");
                    }
                }
                else {
                    // Equal values need no adjustment, so the wall opens directly.
                    showAppOffers();
                }
            }
            
            @Override
            public void onFailReceivePoints() {
                handleOpenError("查询积分失败");
            }
        })) {
            // A false return from getPoints reports the same message as onFailReceivePoints.
            handleOpenError("查询积分失败");
        }
    }

    @Override
    protected void onAdReopened() {
        super.startCloseTimer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity name is built from the package name, so it follows the app's package.
        AdWall.setUserActivity(this, this.getPackageName() + ".midi.MyMidiActivity");
        AdWall.init(this, "YOUR_MIDI_APP_ID", "YOUR_MIDI_APP_SECRET");
        AdWall.setUserParam(MyApp.sharedUser.getUserId() + "");
    }
    
    private StringBuffer title = new StringBuffer("米迪");
    
    /**
     * Shared by all three sync branches. The open is reported only when onShowApps fires, not when
     * showAppOffers returns.
     */
    final void showAppOffers() {
        if (!AdWall.showAppOffers(new IAdWallShowAppsNotifier() {
            @Override
            public void onShowApps() {
                Log.d(getClass().getSimpleName(), "onShowApps:");
                handleAdOpened();
            }
            
            @Override
            public void onDismissApps() {
                Log.d(getClass().getSimpleName(), "onDismissApps:");
            }
        })) {
            // A false return from showAppOffers is reported as an open failure.
            handleOpenError("积分墙打开失败");
        }
    }
}
