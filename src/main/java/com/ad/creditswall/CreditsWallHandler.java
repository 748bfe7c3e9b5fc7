/*
 * Applies UI messages to the owner's ad list, list view and loading state. It is built with the
 * no-argument Handler constructor, so it runs on the thread whose Looper was current when it was
 * created. Codes 301 to 303 show ads cached per tab. Codes 110, 112 and 113 apply first-page,
 * next-page and end-of-list results. Codes 401, 211 and 111 set footer or loading state, and 115
 * refreshes the credits count.
 */
package com.ad.creditswall;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ad.creditswall.manager.CreditsWallAdManager;
import com.ad.creditswall.model.Credits;
import com.ad.creditswall.view.CreditsWall;
import com.ad.creditswall.view.CreditsWallBusinssDirector;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;

import java.util.ArrayList;
import java.util.List;

class CreditsWallHandler extends Handler {

    final CLA owner;

    CreditsWallHandler(CLA cla){
        super();
        this.owner = cla;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // 读取广告 [tab1]
            case 301:
                // Tabs 1 and 2 fall back to a fresh load when the cache is empty or null. That
                // load uses owner.tabType, not the tab number in the case.
                owner.adList = CreditsWallAdManager.getInstance(owner).getAdsByType(1);
                if(owner.adList == null || owner.adList.size() == 0) {
                    owner.loadAds(0, owner.tabType, false);
                }else {
                    owner.showAds(owner.adList, 1, false);
                }
                break;
            // 读取广告 [tab2]
            case 302:
                owner.adList = CreditsWallAdManager.getInstance(owner).getAdsByType(2);
                if(owner.adList == null || owner.adList.size() == 0) {
                    owner.loadAds(0, owner.tabType, false);
                }else {
                    owner.showAds(owner.adList, 2, false);
                }
                break;
            // 读取广告 [tab3]
            case 303:
                owner.adList = CreditsWallAdManager.getInstance(owner).getAdsByType(3);
                // Tab 3 has no fallback, so a null or empty cache is passed straight to showAds.
                owner.showAds(owner.adList, 3, false);
                break;
            // 成功获取广告列表
            case 110:
                // A failure while reading the app key is printed and ignored, so the list update
                // below still runs.
                try {
                    owner.resourcesAddr = CreditsWallBusinssDirector.getInstance().getAppKeyOrDefault();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The cast is unchecked. A null payload keeps the previous adList, which is then
                // shown and tested below.
                List<CreditsWallAdInfo> list = (List<CreditsWallAdInfo>) msg.obj;
                if(list != null) {
                    owner.adList = list;
                    owner.showAds(owner.adList, owner.tabType, false);

                }

                owner.updateLoadMore(msg.arg1);

                // The error view appears only when the list is empty and arg1 is 1. For example,
                // an empty list with arg1 0 just hides the loading view.
                if ((owner.adList == null || owner.adList.size() == 0) && msg.arg1 == 1) {
                    owner.showLoadError();
                } else {
                    owner.setLoadingState(false, View.GONE, false);
                }
                break;
            // 获取下一页广告
            case 112:
                try {
                    owner.resourcesAddr = CreditsWallBusinssDirector.getInstance().getAppKeyOrDefault();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<CreditsWallAdInfo> list2 = (List<CreditsWallAdInfo>) msg.obj;
                if(list2 != null) {
                    // A page is appended to the existing list, and the list is created first if
                    // none exists. A null page skips load-complete, load-more and loading-state
                    // updates entirely.
                    if(owner.adList == null){
                        owner.adList = new ArrayList<CreditsWallAdInfo>();
                    }
                    owner.adList.addAll(list2);
                    owner.listView.onLoadComplete();
                    owner.showAds(owner.adList, owner.tabType, true);

                    owner.updateLoadMore(msg.arg1);
                    owner.setLoadingState(false, View.GONE, false);
                }
                break;
            // 没有更多的广告
            case 113:
                // Ends the list view's loading-more state and lets arg1 set the load-more control.
                owner.listView.onLoadComplete();
                owner.updateLoadMore(msg.arg1);
                break;

            // “更多”按钮状态设置
            case 401:
                owner.updateLoadMore(1);
                break;
            // 同步数据时候,加载界面状态
            case 211:
                // Code 211 differs from 111 only in the last setLoadingState argument, true here
                // and false there.
                if (msg.arg1 == 1) {
                    owner.showLoadError();
                } else {
                    owner.setLoadingState(false, View.VISIBLE, true);
                }
                break;
            // 刷新积分总量
            case 115:
                Credits credits = CreditsWall.getInstance()
                        .getCredits(owner);
                // Concatenating with "" turns the credits number into text for the count view.
                owner.countText.setText(credits.getNum() + "");
                break;
            case 111:
                if (msg.arg1 == 1) {
                    owner.showLoadError();
                } else {
                    owner.setLoadingState(false, View.VISIBLE, false);
                }
                break;
            default:
                break;
        }
    }

}
