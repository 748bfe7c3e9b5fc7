/*
 * Selects ads for display. selectAds returns the given list itself. With isRecommend true,
 * selectTopAds copies at most four ads whose id differs from excludeId and sorts them by recommend
 * value.
 */
package com.ad.recommend.util;

import com.ad.view.builder.model.ad.bean.AppWallAdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告列表数据
 */
public class AdListUtils {

    public static synchronized List<AppWallAdInfo> selectAds(List<AppWallAdInfo> resultsAfterCache) {
        return selectTopAds(resultsAfterCache, 1, 0, false);
    }

    /**
     * 推荐最多四个广告，排除指定id
     */
    public static synchronized List<AppWallAdInfo> selectTopAds(List<AppWallAdInfo> resultsAfterCache, int limit, int excludeId, boolean isRecommend) {
        List<AppWallAdInfo> noInstalls = resultsAfterCache;
        if (isRecommend) {
            noInstalls = new ArrayList<AppWallAdInfo>();
            for (int index = 0; index < resultsAfterCache.size(); index++) {
                AppWallAdInfo ad = resultsAfterCache.get(index);
                // Ads are taken in list order until four are held, so the cap applies before
                // sorting. Example: recommend values 0,0,0,0,5 in that order yield four zeros.
                if ((ad.getAdId().intValue() != excludeId) && (noInstalls.size() < 4)) {
                    noInstalls.add(ad);
                }
            }
            // Collections.sort is stable, so ads with equal values keep their list order.
            Collections.sort(noInstalls, new RecommendComparator());
        }

        return noInstalls;
    }
}
