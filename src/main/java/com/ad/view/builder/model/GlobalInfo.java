/*
 * Device-wide state serialized with Gson: device identifiers, a download record map, installed-app
 * entries and a list of cached requests. getActionMap creates that list lazily, and
 * addRequestCache appends an entry unless one with equal adType, url and Gson JSON of its data is
 * already stored. Both methods are synchronized on the instance, while setActionMap replaces the
 * list outright.
 */
package com.ad.view.builder.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalInfo {

    @SerializedName("imei")
    public String imei;
    @SerializedName("simSerialNumber")
    public String simSerialNumber;
    @SerializedName("mnc")
    public String mnc;
    @SerializedName("phoneNumber")
    public String phoneNumber;
    @SerializedName("downloadAppInfo")
    /** 下载记录 */
    public HashMap<String, AppInfo> downloadAppInfo;
    @SerializedName("installApp")
    public List<Map<String, String>> installApp;

    @SerializedName("actionMap")
    private List<RequestCache> actionMap;

    /**
     * Creates an empty list on first use, so it never returns null; this also covers instances
     * Gson built from JSON without an actionMap, where the field stays null.
     */
    public synchronized List<RequestCache> getActionMap() {
        if (actionMap == null) {
            actionMap = new ArrayList<RequestCache>();
        }
        return actionMap;
    }

    /**
     * 若不存在类型、地址与数据均相同的缓存，则加入列表
     */
    public synchronized List<RequestCache> addRequestCache(RequestCache requestCache) {
        List<RequestCache> actionCaches = this.getActionMap();
        int adType = -1;
        String url = "";
        Integer actionCode = null;
        Integer actionAdId = null;

        Gson json = new Gson();
        boolean isNeedAdd = true;
        // The new entry must have non-null data whose action holds at least one entry, or reading
        // the first action below throws before any comparison.
        adType = requestCache.adType;
        url = requestCache.url;
        actionCode = requestCache.data.getAction().getActions().get(0).getAction();
        actionAdId = requestCache.data.getAction().getActions().get(0).getAdId();

        RequestCache actionCache;
        for (int i = 0; i < actionCaches.size(); i++) {
            actionCache = actionCaches.get(i);
            // An entry matches only when adType and url are equal and toJson gives equal strings for
            // both data; a stored entry with a null url throws here.
            if (actionCache.adType == adType && actionCache.url.equals(url)) {
                String str1 = json.toJson(actionCache.data);
                String str2 = json.toJson(requestCache.data);
                if (str1.equals(str2)) {
                    isNeedAdd = false;
                }
            }
        }
        // The loop runs over every stored entry without stopping at a match; for example a second
        // entry with adType 1, the same url and identical data JSON leaves the list unchanged, and
        // the same list is returned either way.
        if (isNeedAdd) {
            getActionMap().add(requestCache);
        }
        return actionCaches;
    }

    public void setActionMap(List<RequestCache> actionMap) {
        this.actionMap = actionMap;
    }
}
