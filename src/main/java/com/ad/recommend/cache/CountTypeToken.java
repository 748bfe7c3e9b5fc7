/*
 * Gson type token for the Integer total that AdNodeLoader reads back.
 */
package com.ad.recommend.cache;

/**
 * 记录总条目
 */
class CountTypeToken extends com.google.gson.reflect.TypeToken<Integer> {
    CountTypeToken(AdNodeLoader loader) {
    }
}
