package com.ad.view.builder.model.ad.bean;

import com.c.a.a.a_2;
import com.c.a.a.c;

public class AppWallAdInfo extends AdInfo {

    /** 是否推荐 */
    @a_2
    @c(a = 1)
    private int isRecommend;

    /** 是否有绑定广告 */
    @a_2
    @c(a = 1)
    private int hasBoundAd;

    /**
     * Returns the raw int flag, not a boolean; it reads 0 when never set.
     */
    public int isRecommend() {
        return isRecommend;
    }

    public int getHasBoundAd() {
        return hasBoundAd;
    }

}
