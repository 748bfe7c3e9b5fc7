/*
 * Orders ads by the int from isRecommend by subtracting the first ad's value from the second's.
 * Example: values 1 and 3 give 2, so the ad with 3 comes first.
 */
package com.ad.recommend.util;

import com.ad.view.builder.model.ad.bean.AppWallAdInfo;

import java.util.Comparator;

/**
 * 广告比较类，按推荐值从高到低排序。
 */
public class RecommendComparator implements Comparator {

    public RecommendComparator() {
    }

    @Override
    public int compare(Object o1, Object o2) {
        AppWallAdInfo node1 = (AppWallAdInfo) o1;
        AppWallAdInfo node2 = (AppWallAdInfo) o2;
        return node2.isRecommend() - node1.isRecommend();
    }
}
