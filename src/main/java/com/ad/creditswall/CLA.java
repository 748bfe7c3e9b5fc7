/*
 * Lists credits-wall ads in three tabs, the third being the daily sign-in list, and routes a
 * tapped ad either to a billing screen or to the CDA detail screen. Loading is delegated to
 * CreditsWallAdManager, which gets this activity's handler in onCreate; results are shown through
 * showAds or the loading and error states. tabType is shared state read by loading, paging, item
 * clicks and the per-tab load-more flags. onResume shows the ads cached for the current tab or
 * starts a load from offset 0, and a receiver for credit changes stays registered from onCreate to
 * onDestroy.
 */
package com.ad.creditswall;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ad.creditswall.adapter.CreditsWallAdapter;
import com.ad.creditswall.manager.CreditsWallAdManager;
import com.ad.creditswall.model.Credits;
import com.ad.creditswall.storage.CreditRecords;
import com.ad.creditswall.view.CreditsWall;
import com.ad.creditswall.view.CreditsWallBusinssDirector;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.text.StringConstants;
import com.srapp.assist.BillingActivity;

import java.util.List;

public class CLA extends BaseWallActivity {
    /**
     * Codes for CreditsWallHandler; only MSG_LOAD_CACHED and the three tab codes are sent from
     * this file.
     */
    private final int MSG_LOAD_TAB1 = 110;
    private final int MSG_LOAD_TAB2 = 111;
    private final int MSG_LOAD_TAB3 = 211;
    private final int MSG_LOAD_FAILED = 112;
    private final int MSG_LOAD_EMPTY = 113;
    private final int MSG_LOAD_CACHED = 401;
    private final int MSG_TAB1_LOADED = 301;
    private final int MSG_TAB2_LOADED = 302;
    private final int MSG_TAB3_LOADED = 303;
    private final int MSG_REFRESH = 115;
    /**
     * Once a tab's flag is true, load-more is off for that tab; tab 3 starts true, and nothing
     * here sets a flag back to false.
     */
    private boolean hasLoadedTab1 = false;
    private boolean hasLoadedTab2 = false;
    private boolean hasLoadedTab3 = true;
    private CreditsRefreshReceiver refreshReceiver;
    /**
     * 1 and 2 are the two ad lists, 3 the sign-in list.
     */
    int tabType = 1;
    private CreditsWallAdapter adapter2;
    Handler handler = new CreditsWallHandler(this);
    long lastClickTime = System.currentTimeMillis();
    String resourcesAddr;
    /**
     * Ad id and credit amount of the paid item whose billing screen was started, read back in
     * onActivityResult.
     */
    private Integer pendingBillingId;
    private Integer pendingBillingPrice;

    /**
     * Flag 1 marks the current tab as fully loaded; every call then reapplies the current tab's
     * state to the list. Example: on tab 2, updateLoadMore(1) sets hasLoadedTab2 and turns
     * load-more off, and later calls with 0 keep it off. An unknown tabType always enables it.
     */
    public void updateLoadMore(int flag) {
        if (flag == 1) {
            switch (tabType) {
                case 1:
                    hasLoadedTab1 = true;
                    break;
                case 2:
                    hasLoadedTab2 = true;
                    break;
                case 3:
                    hasLoadedTab3 = true;
                    break;
            }
        }
        switch (tabType) {
            case 1:
                if (hasLoadedTab1) {
                    listView.setCanLoadMore(false);
                } else {
                    listView.setCanLoadMore(true);
                }
                break;
            case 2:
                if (hasLoadedTab2) {
                    listView.setCanLoadMore(false);
                } else {
                    listView.setCanLoadMore(true);
                }
                break;
            case 3:
                if (hasLoadedTab3) {
                    listView.setCanLoadMore(false);
                } else {
                    listView.setCanLoadMore(true);
                }
                break;
            default:
                listView.setCanLoadMore(true);
                break;
        }
    }

    /**
     * clearFlag false is a fresh load that shows the spinner; true is a paging load that keeps the
     * current list visible. The tab switches before the request, and the director's listener is
     * attached only while it is still null.
     */
    public void loadAds(int offet, int type, boolean clearFlag) {
        if (!clearFlag) {
            // 初始化状态：显示加载转圈圈
            setLoadingState(true, View.VISIBLE, false);
        }
        tabType = type;
        refreshCredits();
        if (CreditsWallBusinssDirector.getInstance().listener == null) {
            // 注册监听
            CreditsWallBusinssDirector.getInstance().attachListener(this);
            // 加载广告
            CreditsWallAdManager.getInstance(this).loadAds(offet, type, clearFlag);
        } else {
            // 加载广告
            CreditsWallAdManager.getInstance(this).loadAds(offet, type, clearFlag);
        }
    }

    /**
     * For a fresh load an empty result shows the sign-in empty message on tab 3 and the error
     * panel elsewhere, while a non-empty one hides the panel, reapplies load-more and installs a
     * new adapter. For a paging load the existing adapter is only notified, or created if none
     * exists yet.
     */
    public void showAds(List<CreditsWallAdInfo> adList, int type, boolean clearFlag) {
        refreshCredits();
        if (!clearFlag) {
            if (adList == null || adList.size() == 0) {
                if (type == 3) {
                    adapter.hideLoading();
                    adapter.setTitle(StringConstants.EMPTY_SIGN_IN_TITLE + "\n" + StringConstants.EMPTY_SIGN_IN_DETAIL);
                    adapter.setActionVisibility(View.GONE);
                    adapterView.setVisibility(View.VISIBLE);
                } else {
                    setLoadingState(false, View.VISIBLE, false);
                }
            } else {
                if (adapterView != null && adapterView.isShown()) {
                    adapterView.setVisibility(View.GONE);
                }
                updateLoadMore(0);
                adapter2 = new CreditsWallAdapter(CLA.this, adList, type, resourcesAddr);
                listView.setAdapter(adapter2);
            }
        } else {
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
            } else {
                adapter2 = new CreditsWallAdapter(CLA.this, adList, type, resourcesAddr);
                listView.setAdapter(adapter2);
            }
        }
        System.currentTimeMillis();
    }

    /**
     * With loadFailed set, the title is the debug or normal load-failed text depending on
     * CreditsWall.isDebug; otherwise the generic error text is used. state controls both the panel
     * and its action.
     */
    public void setLoadingState(boolean loading, int state, boolean loadFailed) {
        // 加载转圈圈
        if (loading == true) {
            adapterView.setVisibility(state);
            adapter.showLoading();
        } else {
            adapter.hideLoading();
            adapterView.setVisibility(state);
            if (loadFailed) {
                if (CreditsWall.isDebug()) {
                    adapter.setTitle(StringConstants.DEBUG_LOAD_FAILED_TITLE + "\n" + StringConstants.DEBUG_LOAD_FAILED_DETAIL);
                } else {
                    adapter.setTitle(StringConstants.LOAD_FAILED_TITLE + "\n" + StringConstants.LOAD_FAILED_DETAIL);
                }
            } else {
                adapter.setTitle(StringConstants.ERROR_TITLE + "\n" + StringConstants.ERROR_DETAIL);
            }

            adapter.setActionVisibility(state);
        }
    }

    /**
     * Needs a non-empty list. The offset is the last ad id stored in the director's userStore
     * under the tab's key, read with a type token; tab 3, a missing store, or a stored null or 0
     * post MSG_LOAD_CACHED instead. Example: last id 57 stored for tab 2 calls loadAds(57, 2,
     * true).
     */
    @Override
    public void onLoadMore() {
        // 手动触发加载更多
        if (adList != null && adList.size() != 0) {
            Integer result = 0;
            switch (tabType) {
                case 1:
                    if (CreditsWallBusinssDirector.getInstance().userStore == null) {
                        result = 0;
                    } else {
                        result = (Integer) CreditsWallBusinssDirector
                                .getInstance()
                                .userStore
                                .getValue(StringConstants.appAdsKey + StringConstants.lastAdIdSuffix,
                                        new CreditsIntegerTokenOne(CLA.this).getType());
                    }
                    break;
                case 2:
                    if (CreditsWallBusinssDirector.getInstance().userStore == null) {
                        result = 0;
                    } else {
                        result = (Integer) CreditsWallBusinssDirector
                                .getInstance()
                                .userStore
                                .getValue(StringConstants.gameAdsKey + StringConstants.lastAdIdSuffix,
                                        new CreditsIntegerTokenTwo(CLA.this).getType());
                    }
                    break;
            }
            if (result == null || result == 0) {
                handler.sendMessage(handler.obtainMessage(MSG_LOAD_CACHED));
            } else {
                loadAds(result, tabType, true);
            }
        }
    }

    /**
     * Writes the current credit number from CreditsWall into the counter.
     */
    public void refreshCredits() {
        Credits userCredits = CreditsWall.getInstance().getCredits(CLA.this);
        if (TextUtils.isEmpty(userCredits.getNum() + "")) {
            countText.setText("0");
        } else {
            countText.setText(userCredits.getNum() + "");
        }
    }

    public void showLoadError() {
        adapter.hideLoading();
        adapterView.setVisibility(View.VISIBLE);
        adapter.setTitle(StringConstants.LOAD_ERROR_TITLE + "\n" + StringConstants.LOAD_ERROR_DETAIL);
        adapter.setActionVisibility(View.GONE);
    }

    /**
     * Paired with unregisterRefreshReceiver in onDestroy; unregistering a receiver that is not
     * registered throws.
     */
    public void registerRefreshReceiver() {
        refreshReceiver = new CreditsRefreshReceiver(CLA.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StorageKeys.ACTION_CREDITS_CHANGED);
        registerReceiver(refreshReceiver, filter);
    }

    public void unregisterRefreshReceiver() {
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked; credits are granted when the billing screen returns result
        // code 0 and onItemClick has set a pending item, then a toast shows the amount with the
        // wall unit.
        if (resultCode == 0 && pendingBillingId != null) {
            CreditRecords.grantReward(CLA.this, false, pendingBillingPrice, pendingBillingId,
                    StorageKeys.BILLING_REWARD_SOURCE, StorageKeys.BILLING_REWARD_DETAIL, StorageKeys.BILLING_REWARD_SOURCE);
            Toast.makeText(CLA.this, StringConstants.BILLING_REWARD_TOAST + pendingBillingPrice + CreditsWall.getInstance().getWallUnit(CLA.this), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 加载更多
            case 1234:
                // Continues after the last loaded ad's id, or starts at 0 when nothing is loaded;
                // clearFlag is false, so the spinner shows.
                if (adList != null && adList.size() != 0) {
                    loadAds(adList.get(adList.size() - 1).getAdId(), tabType, false);
                } else {
                    loadAds(0, tabType, false);
                }
                break;
            // 返回
            case 258:
                this.finish();
                break;
            // 第一个标签
            case 259:
                // The click time is recorded, the list animation paused and only this tab's
                // indicator shown; the switch itself is posted to the handler rather than done
                // inline, and the other two tabs repeat this with their own indicator and code.
                lastClickTime = System.currentTimeMillis();
                tabType = 1;
                listView.pauseAnimation();
                middleTabIndicator.setVisibility(View.INVISIBLE);
                rightTabIndicator.setVisibility(View.INVISIBLE);
                leftTabIndicator.setVisibility(View.VISIBLE);
                Message msg = handler.obtainMessage(MSG_TAB1_LOADED);
                handler.sendMessage(msg);
                break;
            // 第二个标签
            case 260:
                lastClickTime = System.currentTimeMillis();
                tabType = 2;
                listView.pauseAnimation();
                leftTabIndicator.setVisibility(View.INVISIBLE);
                rightTabIndicator.setVisibility(View.INVISIBLE);
                middleTabIndicator.setVisibility(View.VISIBLE);
                Message msg2 = handler.obtainMessage(MSG_TAB2_LOADED);
                handler.sendMessage(msg2);
                break;
            // 第三个标签（每日签到）
            case 261:
                lastClickTime = System.currentTimeMillis();
                tabType = 3;
                listView.pauseAnimation();
                leftTabIndicator.setVisibility(View.INVISIBLE);
                middleTabIndicator.setVisibility(View.INVISIBLE);
                rightTabIndicator.setVisibility(View.VISIBLE);
                Message msg3 = handler.obtainMessage(MSG_TAB3_LOADED);
                handler.sendMessage(msg3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must hold this handler before any load, which onResume starts after onCreate
        // returns.
        CreditsWallAdManager.getInstance(this).setHandler(handler);
        // 初始化
        initViews();
        // 注册刷新
        registerRefreshReceiver();
        // The counter and its icon follow the wall's configured visibility.
        countText.setVisibility(CreditsWall.getInstance().getCreditsVisibility());
        countIcon.setVisibility(CreditsWall.getInstance().getCreditsVisibility());
    }

    @Override
    protected void onDestroy() {
        // The manager is cleared before the receiver is released and before super.onDestroy.
        CreditsWallAdManager.getInstance(this).clear();
        unregisterRefreshReceiver();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CreditsWallAdInfo adInfo = (CreditsWallAdInfo) parent.getAdapter().getItem(position);
        if (adInfo != null) {
            // Kind 0 is a paid item: missing values get defaults (empty info, price 300, a fixed
            // user-data string, method 0), the ad id and install credits are kept for
            // onActivityResult, and request code 0 is used. A null or other kind opens CDA with
            // the ad, the resources address and an isSignIn flag that is true only on tab 3.
            if (adInfo.getKind() != null && adInfo.getKind() == 0) {
                Intent billingIntent = new Intent(CLA.this, BillingActivity.class);
                billingIntent.putExtra("BILLING_INFO", adInfo.getBillingInfo() == null ? "" : adInfo
                        .getBillingInfo());
                billingIntent.putExtra("BILLING_PRICE", adInfo.getBillingPrice() == null ? 300
                        : adInfo.getBillingPrice());
                billingIntent.putExtra("BILLING_USER_DATA", CreditsWallBusinssDirector
                        .getInstance().getUserData() == null ? "1234567890" : CreditsWallBusinssDirector
                        .getInstance().getUserData());
                billingIntent.putExtra("BILLING_USER_METHOD",
                        adInfo.getBillingUserMethod() == null ? 0 : adInfo.getBillingUserMethod());
                pendingBillingId = adInfo.getAdId();
                pendingBillingPrice = adInfo.getInstallCredits() == null ? 0 : adInfo.getInstallCredits();
                startActivityForResult(billingIntent, 0);
            } else {
                Intent intent = new Intent(CLA.this, CDA.class);
                intent.putExtra(StringConstants.EXTRA_AD_INFO, adInfo);
                if (tabType == 3) {
                    intent.putExtra("isSignIn", true);
                } else {
                    intent.putExtra("isSignIn", false);
                }
                intent.putExtra(StringConstants.EXTRA_RESOURCES_ADDR, resourcesAddr);
                startActivity(intent);
            }

            // Sent for every tap outside the sign-in tab, whether it opened billing or the detail
            // screen.
            if (tabType != 3) {
                // 上报点击
                CreditsWallBusinssDirector.getInstance().onAdShown(adInfo);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the cache for the current tab on every resume; an empty cache triggers a fresh
        // load from offset 0, otherwise the cached list is shown directly.
        adList = CreditsWallAdManager.getInstance(this).getAdsByType(tabType, true);
        if (adList == null || adList.size() == 0) {
            loadAds(0, tabType, false);
        } else {
            showAds(adList, tabType, false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
