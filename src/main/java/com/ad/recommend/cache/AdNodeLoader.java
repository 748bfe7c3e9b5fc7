/*
 * Serves ad lists from a per-user store and writes server results back into it, acting as an
 * interceptor for ad requests. storeList saves a result. Load type 1 replaces the refresh list;
 * any other type appends to the more-ads list and records the id of the page's last ad and the
 * reported total. loadRootNode reads the list that matches the request's load type. When the
 * request carries a nonzero last id, it returns only the ads that follow that id, with the stored
 * total attached. Both paths do nothing when the request has no data source.
 */
package com.ad.recommend.cache;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.interceptor.ActionInterceptor;
import com.ad.view.builder.interceptor.RequestParams;
import com.ad.view.builder.text.StringConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 广告拦截器 设置广告相关的缓存逻辑
 */
public class AdNodeLoader extends ActionInterceptor {
    private static String TAG =AdNodeLoader.class.getName();

    public AdNodeLoader() {

    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    /**
     * 读缓存
     */
    private List<AppWallAdInfo> readAds(AdController<?> controller) {
        // The list is deserialized with the controller's response type; callers treat a null or
        // empty result as a cache miss.
        List<AppWallAdInfo> cacheAds = (List<AppWallAdInfo>) controller.userStore.getValue(StringConstants.KEY_ADS, controller.getResponseType());
        return cacheAds;
    }

    /**
     * 记录最后一条广告的id
     */
    private void saveLastPosition(AdController<?> controller, int adId) {
        // The id is stored boxed as an Integer, the same type OffsetTypeToken describes.
        controller.userStore.put(StringConstants.KEY_LAST_AD_ID, Integer.valueOf(adId));
        controller.userStore.getValue(StringConstants.KEY_LAST_AD_ID, new OffsetTypeToken(this).getType());
    }

    /**
     * 写入广告
     */
    private void saveAds(AdController<?> controller, RootNode<?> node, int l) {
        // Replaces the whole refresh list; l is passed straight through as the expiry argument,
        // taken from storeList's c.
        controller.userStore.putWithExpiry(StringConstants.KEY_ADS, node.getAd().getAds(), l);
    }

    /**
     * 是否为空
     */
    private boolean isEmpty(RootNode<?> rootNode) {
        // A missing node, missing ad part, null list and empty list are treated alike, so
        // storeList writes nothing for any of them.
        return rootNode == null || rootNode.getAd() == null || rootNode.getAd().getAds() == null || rootNode.getAd()
                .getAds().size() == 0;
    }

    /**
     * 读缓存
     */
    private List<AppWallAdInfo> readMoreAds(AdController<?> controller) {
        List<AppWallAdInfo> cacheAds = (List<AppWallAdInfo>) controller.userStore.getValue(StringConstants.KEY_MORE_ADS, controller.getResponseType());
        return cacheAds;
    }

    /**
     * 保存总条目
     */
    private void saveCount(AdController<?> controller, int count) {
        // The total is stored under the total prefix joined to the last-id key, the same key
        // readCount reads.
        controller.userStore.put(StringConstants.KEY_TOTAL_PREFIX + StringConstants.KEY_LAST_AD_ID, Integer.valueOf(count));
    }

    /**
     * 追加广告
     */
    private void appendAds(AdController<?> controller, RootNode<?> node, int l) {
        List<AppWallAdInfo> cacheAds = readMoreAds(controller);
        List<?> result = node.getAd().getAds();
        // Returning here, before any write, leaves the stored last id and total as they were when
        // the new page is empty.
        if ((result == null) || (result.size() == 0)) {
            return;
        }
        // With no cached page, the new list is stored as it is; otherwise it is appended to the
        // cached one and the combined list is stored with the new expiry. Example: cached ids
        // 1,2,3 plus new ids 4,5 are stored as 1,2,3,4,5.
        if ((cacheAds == null) || (cacheAds.size() == 0)) {
            controller.userStore.putWithExpiry(StringConstants.KEY_MORE_ADS, node.getAd().getAds(), l);
        } else {
            cacheAds.addAll((Collection<? extends AppWallAdInfo>) result);
            controller.userStore.putWithExpiry(StringConstants.KEY_MORE_ADS, cacheAds, l);
        }
        // The recorded id is that of the new page's last ad, 5 in the example above.
        saveLastPosition(controller, ((AppWallAdInfo) result.get(result.size() - 1)).getAdId().intValue());
        saveCount(controller, node.getAd().getTotal().intValue());
    }

    /**
     * 读取总条目
     */
    private int readCount(AdController<?> controller) {
        // No stored total yields 0.
        Integer cacheAds = (Integer) controller.userStore.getValue(StringConstants.KEY_TOTAL_PREFIX + StringConstants.KEY_LAST_AD_ID, new CountTypeToken(this).getType());
        if (cacheAds == null) {
            return 0;
        }
        return cacheAds;
    }

    /**
     * 从缓存加载
     */
    @Override
    protected RootNode<?> loadRootNode(RequestParams params, String cacheNodeKey) {
        // A missing data source, request node, ad part, load type or last id each yields null.
        if (params.getDataSource() == null) {
            return null;
        }
        RootNode<?> requestNode = params.getRequestNode();
        AdController<?> controller = params.getDataSource();
        if (requestNode == null) {
            return null;
        }
        if ((requestNode.getAd() == null) || (requestNode.getAd().getLoadType() == null) || (requestNode.getAd().getLastId() == null)) {
            return null;
        }
        // A fresh node is built and its ad part receives the cached list and the stored total.
        RootNode adNode = new RootNode<AppWallAdInfo>();
        adNode.createAd();
        int isRefresh = requestNode.getAd().getLoadType();
        int id = requestNode.getAd().getLastId();
        List<AppWallAdInfo> results = new ArrayList<AppWallAdInfo>();
        // Load type 1 reads the refresh list; every other value reads the appended more-ads list.
        switch (isRefresh) {
            case 1:
                results = readAds(controller);
                break;
            default:
                results = readMoreAds(controller);
        }

        if ((results == null) || (results.size() == 0)) {
            return null;
        }
        // Last id 0 returns the whole cached list.
        if (id == 0) {
            adNode.getAd().setAds(results);
        } else {
            // 只保留指定id之后的广告
            boolean isCut = false;
            List<AppWallAdInfo> temp = new ArrayList<AppWallAdInfo>();
            // Keeps every ad after the first one whose id matches; the matching ad itself is left
            // out. Example: cached ids 7,8,9 with id 8 yield just 9. An id that is absent, or that
            // belongs to the last ad, yields null.
            for (int i = 0; i < results.size(); i++) {
                if (isCut) {
                    temp.add(results.get(i));
                }
                if (results.get(i).getAdId().intValue() == id) {
                    isCut = true;
                }
            }
            if (temp.size() == 0) {
                return null;
            }
            adNode.getAd().setAds(temp);
        }
        // The total comes from the stored count, or 0 if none is stored, whichever list was read.
        adNode.getAd().setTotal(Integer.valueOf(readCount(controller)));
        return adNode;
    }

    /**
     * 设置缓存数据
     */
    @Override
    protected void storeList(RequestParams params, RootNode<?> rootNode, List<?> results, int c) {
        if (params.getDataSource() == null) {
            return;
        }
        AdController<?> controller = params.getDataSource();
        if (isEmpty(rootNode)) {
            return;
        }
        // Load type 1 replaces the refresh list, and any other type appends to the more-ads list,
        // so the two lists are kept apart.
        int isRefresh = rootNode.getAd().getLoadType();
        switch (isRefresh) {
            case 1:
                saveAds(controller, rootNode, c);
                break;
            default:
                appendAds(controller, rootNode, c);
        }
    }
}
