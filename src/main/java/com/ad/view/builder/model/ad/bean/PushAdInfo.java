package com.ad.view.builder.model.ad.bean;

import com.c.a.a.a_2;
import com.c.a.a.c;

public class PushAdInfo extends AdInfo {

    @a_2
    @c(a = 1)
    private int hasBoundAd;

    @a_2
    @c(a = 1)
    private String userPeriod;

    @a_2
    @c(a = 1)
    private Integer userCaps;

    public PushAdInfo() {
    }

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int getHasBoundAd() {
        return hasBoundAd;
    }

}
