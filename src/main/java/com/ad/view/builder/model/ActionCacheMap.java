/*
 * Gson-mapped wrapper holding RequestCache entries under the key cacheArray.
 */
package com.ad.view.builder.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionCacheMap {
    @SerializedName("cacheArray")
    private List<RequestCache> cacheArray;
}
