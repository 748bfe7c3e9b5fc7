package com.ad.view.builder.model;

import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.node.AppendNode;
import com.c.a.a.b;

public class UserInfo {
    @b(a = "lastAdId")
    public int lastAdId;

    /**
     * Boxed and may be null after assignment, unlike lastAdId, which starts at 0.
     */
    @b(a = "nextRequestAdId")
    public Integer nextRequestAdId = StorageKeys.defaultNextRequestAdId;

    @b(a = "appendNode")
    public AppendNode appendNode;

    @b(a = "clsPkg")
    public String clsPkg;

    @b(a = "clsName")
    public String clsName;

    @b(a = "appKey")
    public String appKey;
}
