/*
 * Caches credits-wall ads in the controller's user store per category and serves pages back out of
 * that cache. storeList takes a server response, saves its end-of-data flag in preferences through
 * setIsEnd, and merges its ads into the category's stored list through cacheAds. loadRootNode
 * later rebuilds a response from that list, starting after the request's last ad id, and attaches
 * the flag that getIsEnd reads. Categories 1, 2 and 3 map to the app, game and other store keys
 * and preference keys throughout; other category values store nothing or yield null. findAdById
 * searches all three cached lists.
 */
package com.ad.creditswall.adcache;

import android.content.Context;
import android.util.Log;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.interceptor.ActionInterceptor;
import com.ad.view.builder.interceptor.RequestParams;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.util.PrefsUtil;
import com.ad.view.builder.text.StringConstants;

import java.util.ArrayList;
import java.util.List;

public class CreditsAdDataHelper extends ActionInterceptor {

    /**
     * 是否缓存数据
     */
    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    /**
     * 获取是否最后一个广告的的标示
     */
    public static int getIsEnd(Context context, int adType) {
        // Reads the flag that setIsEnd stored for categories 1 to 3 from the "isEnd" preference
        // file. Any other category, or a missing entry (default "0"), gives 0. A stored value that
        // is not a decimal integer makes parseInt throw NumberFormatException.
        int isEnd = 0;
        switch (adType) {
            case 1:
                isEnd = Integer.parseInt(PrefsUtil.readPrefOrDefault(context, "isEnd",
                        "credits_appisEnd", StorageKeys.prefsMode, "0"));
                break;
            case 2:
                isEnd = Integer.parseInt(PrefsUtil.readPrefOrDefault(context, "isEnd",
                        "credits_gameisEnd", StorageKeys.prefsMode, "0"));
                break;
            case 3:
                isEnd = Integer.parseInt(PrefsUtil.readPrefOrDefault(context, "isEnd",
                        "credits_otherisEnd", StorageKeys.prefsMode, "0"));
                break;
            default:
                break;
        }

        return isEnd;
    }

    /**
     * Stores the flag as a decimal string under the same per-category key that getIsEnd reads;
     * categories other than 1 to 3 write nothing.
     */
    public void setIsEnd(Context context, int adType, int isEnd) {
        switch (adType) {
            case 1:
                PrefsUtil.writePref(context, "isEnd",
                        "credits_appisEnd", StorageKeys.prefsMode, "" + isEnd);
                break;
            case 2:
                PrefsUtil.writePref(context, "isEnd",
                        "credits_gameisEnd", StorageKeys.prefsMode, "" + isEnd);
                break;
            case 3:
                PrefsUtil.writePref(context, "isEnd",
                        "credits_otherisEnd", StorageKeys.prefsMode, "" + isEnd);
                break;
            default:
                break;
        }
    }

    @Override
    protected void storeList(RequestParams requestParams, RootNode<?> responseNode, List<?> filteredList,
                             int expires) {

        // Nothing is cached without a data source controller, or when the response lacks an ad, an
        // ad list or a category.
        if (requestParams.getDataSource() != null) {
            AdController<?> controller = requestParams.getDataSource();
            if (responseNode == null || responseNode.getAd() == null || responseNode.getAd().getAdList() == null
                    || responseNode.getAd().getCategory() == null) {
                return;
            }
            // Each known category records the response's end flag and then merges its ads under
            // that category's store key; any other category stores nothing.
            switch (responseNode.getAd().getCategory()) {
                case 1:
                    // 应用
                    setIsEnd(controller.getContext(), 1, responseNode.getAd().getIsEnd());
                    cacheAds(controller, StringConstants.appAdsKey, responseNode, expires);
                    break;
                case 2:
                    setIsEnd(controller.getContext(), 2, responseNode.getAd().getIsEnd());
                    // 游戏
                    cacheAds(controller, StringConstants.gameAdsKey, responseNode, expires);
                    break;
                case 3:
                    // 其他
                    setIsEnd(controller.getContext(), 3, responseNode.getAd().getIsEnd());
                    cacheAds(controller, StringConstants.otherAdsKey, responseNode, expires);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Merges the response's ads into the list stored under key and writes it back with the given
     * expiry. It also saves the id of the list's last entry under key plus lastAdIdSuffix. With no
     * stored list, the new list is stored as it is; otherwise each new ad whose id is not already
     * cached is appended in order. Example: cached ids [1, 2] and new ids [2, 3] store [1, 2, 3]
     * with last id 3. An empty new list with nothing cached stores an empty list and no last id.
     */
    public void cacheAds(AdController<?> controller, String key, RootNode<?> rootNode, int expires) {

        List<CreditsWallAdInfo> mCacheAdList = (List<CreditsWallAdInfo>) controller.userStore.getValue(key,
                controller.getResponseType());
        List<?> newList = rootNode.getAd().getAdList();
        if (newList == null)
            return;
        if (mCacheAdList == null) {
            controller.userStore.putWithExpiry(key, newList, expires);
            if (newList.size() > 0) {
                controller.userStore.put(key + StringConstants.lastAdIdSuffix,
                        ((CreditsWallAdInfo) newList.get(newList.size() - 1)).getAdId());
                Log.v("getAdForCache", "保存广告   覆盖保存  expires = " + expires + " newList.size()=" + newList.size());
                Log.v("getAdForCache", "保存广告   覆盖保存  expires = " + expires + " lastName="
                        + ((CreditsWallAdInfo) newList.get(newList.size() - 1)).getAppName());
            }
        } else {
            // Ids are compared through intValue because getAdId returns boxed Integers, which ==
            // would compare by reference.
            for (int i = 0; i < newList.size(); i++) {
                boolean isExist = false;
                for (int j = 0; j < mCacheAdList.size(); j++) {
                    if (mCacheAdList.get(j).getAdId().intValue()
                            == ((CreditsWallAdInfo) newList.get(i)).getAdId().intValue()) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    mCacheAdList.add((CreditsWallAdInfo) newList.get(i));
                }
            }
            controller.userStore.putWithExpiry(key, mCacheAdList, expires);
            if (mCacheAdList.size() > 0) {
                controller.userStore.put(key + StringConstants.lastAdIdSuffix,
                        mCacheAdList.get(mCacheAdList.size() - 1).getAdId());
            }
        }
    }

    /**
     * Returns the list unchanged, so no installed-app filtering happens at this layer.
     */
    @Override
    protected List<AdInfo> filterInstalled(RequestParams requestParams, List<AdInfo> adList) {
        return adList;
    }

    @Override
    protected RootNode<?> loadRootNode(RequestParams requestParams, String key) {
        if (requestParams.getDataSource() == null)
            return null;

        RootNode<?> requestNode = requestParams.getRequestNode();
        AdController<?> controller = requestParams.getDataSource();

        if (requestNode == null)
            return null;

        // A request without an ad, a category or a last ad id cannot be paged, so no node is
        // built.
        if (requestNode == null || requestNode.getAd() == null || requestNode.getAd().getCategory() == null
                || requestNode.getAd().getLastAdId() == null) {
            return null;
        }
        int category = requestNode.getAd().getCategory();
        int adId = requestNode.getAd().getLastAdId();

        RootNode<CreditsWallAdInfo> result = new RootNode<CreditsWallAdInfo>();
        result.createAd();

        List<CreditsWallAdInfo> adList = new ArrayList<CreditsWallAdInfo>();

        // Categories 1 to 3 read their stored list; any other category returns null.
        switch (category) {
            case 1:
                // 加载应用缓存广告
                adList = (List<CreditsWallAdInfo>) controller.userStore.getValue(StringConstants.appAdsKey,
                        controller.getResponseType());
                break;

            case 2:
                // 加载游戏缓存广告
                adList = (List<CreditsWallAdInfo>) controller.userStore.getValue(StringConstants.gameAdsKey,
                        controller.getResponseType());
                break;
            case 3:
                // 加载其他广告
                adList = (List<CreditsWallAdInfo>) controller.userStore.getValue(StringConstants.otherAdsKey,
                        controller.getResponseType());
                break;
            default:
                return null;
        }
        // No stored list for the category gives null.
        if (adList == null) {
            return null;
        }
        // An empty cached list whose category end flag is 1 is returned as an empty page that
        // carries the flag.
        if (adList.size() == 0 && getIsEnd(controller.getContext(), category) == 1) {
            result.getAd().setAdList(adList);
            result.getAd().setIsEnd(getIsEnd(controller.getContext(), category));
        } else {
            // Builds the page. With last id 0, every cached ad of this category is taken from the
            // start; otherwise only the ads after the one whose id equals the last id. Example:
            // cached ids [5, 7, 9] give [9] with last id 7, [5, 7, 9] with last id 0, and nothing
            // with an unknown last id.
            List<CreditsWallAdInfo> adList1 = new ArrayList<CreditsWallAdInfo>();
            boolean isHasId = false;
            for (int i = 0; i < adList.size(); i++) {
                if (adId == 0)
                    isHasId = true;

                if (isHasId && adList.get(i).getCategory() == category) {
                    adList1.add(adList.get(i));
                }

                // The flag is raised after the category check, so the ad holding the last id is
                // itself left out of the page.
                if (adList.get(i).getAdId() == adId) {
                    isHasId = true;
                }
            }
            // An empty page returns null rather than a node with no ads.
            if (adList1.size() == 0)
                return null;
            result.getAd().setAdList(adList1);
            result.getAd().setIsEnd(getIsEnd(controller.getContext(), category));
        }
        return result;
    }

    /**
     * Matches by package name, not by ad id. It searches the app, game and other lists in that
     * order and returns the first ad with an equal non-null package name, or null if none matches.
     */
    public static CreditsWallAdInfo findAdById(AdController<?> controller, String packageName) {
        List<CreditsWallAdInfo> adList = new ArrayList<CreditsWallAdInfo>();
        adList = (List<CreditsWallAdInfo>) controller.userStore.getValue(StringConstants.appAdsKey,
                controller.getResponseType());
        if (adList != null) {
            for (int i = 0; i < adList.size(); i++) {
                if (adList.get(i).getPackageName() != null && adList.get(i).getPackageName().equals(packageName)) {
                    return adList.get(i);
                }
            }
        }
        adList = (List<CreditsWallAdInfo>) controller.userStore.getValue(StringConstants.gameAdsKey,
                controller.getResponseType());
        if (adList != null) {
            for (int i = 0; i < adList.size(); i++) {
                if (adList.get(i).getPackageName() != null && adList.get(i).getPackageName().equals(packageName)) {
                    return adList.get(i);
                }
            }
        }
        adList = (List<CreditsWallAdInfo>) controller.userStore.getValue(StringConstants.otherAdsKey,
                controller.getResponseType());
        if (adList != null) {
            for (int i = 0; i < adList.size(); i++) {
                if (adList.get(i).getPackageName() != null && adList.get(i).getPackageName().equals(packageName)) {
                    return adList.get(i);
                }
            }
        }
        return null;
    }

}
