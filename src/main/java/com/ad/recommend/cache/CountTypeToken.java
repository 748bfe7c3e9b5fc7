package com.ad.recommend.cache;

/**
 * 记录总条目
 */
class CountTypeToken extends com.c.a.c.a_2<Integer> {
    CountTypeToken(AdNodeLoader loader) {
    }
}
