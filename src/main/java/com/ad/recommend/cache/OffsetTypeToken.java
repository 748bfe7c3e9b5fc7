package com.ad.recommend.cache;

/**
 * 最后一条广告id的类型定义
 */
class OffsetTypeToken extends com.c.a.c.a_2<Integer> {
    OffsetTypeToken(AdNodeLoader loader) {
    }
}
