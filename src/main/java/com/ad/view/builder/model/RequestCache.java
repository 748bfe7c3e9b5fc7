package com.ad.view.builder.model;

import com.ad.view.builder.model.ad.node.RootNode;
import com.c.a.a.b;

public class RequestCache {
    @b(a = "adType")
    public int adType;

    @b(a = "url")
    public String url;

    @b(a = "data")
    public RootNode<?> data;

    /**
     * Keeps the references as given; GlobalInfo.addRequestCache later reads data, which must not
     * be null there.
     */
    public RequestCache(int adType, String url, RootNode<?> rootNode) {
        this.adType = adType;
        this.url = url;
        this.data = rootNode;
    }
}
