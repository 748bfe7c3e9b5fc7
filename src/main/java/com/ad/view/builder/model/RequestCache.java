/*
 * One cached request: ad type, url and RootNode data, the three values GlobalInfo.addRequestCache
 * compares to skip duplicates.
 */
package com.ad.view.builder.model;

import com.ad.view.builder.model.ad.node.RootNode;
import com.google.gson.annotations.SerializedName;

public class RequestCache {
    @SerializedName("adType")
    public int adType;

    @SerializedName("url")
    public String url;

    @SerializedName("data")
    public RootNode<?> data;

    public RequestCache(int adType, String url, RootNode<?> rootNode) {
        this.adType = adType;
        this.url = url;
        this.data = rootNode;
    }
}
