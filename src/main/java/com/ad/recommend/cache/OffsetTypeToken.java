/*
 * Gson type token for the Integer last-ad id that AdNodeLoader stores.
 */
package com.ad.recommend.cache;

/**
 * 最后一条广告id的类型定义
 */
class OffsetTypeToken extends com.google.gson.reflect.TypeToken<Integer> {
    OffsetTypeToken(AdNodeLoader loader) {
    }
}
