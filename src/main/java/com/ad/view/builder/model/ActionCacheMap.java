package com.ad.view.builder.model;

import com.c.a.a.b;

import java.util.List;

/**
 * Wraps a list of RequestCache entries kept under the name cacheArray.
 */
public class ActionCacheMap {
    @b(a = "cacheArray")
    private List<RequestCache> cacheArray;
}
