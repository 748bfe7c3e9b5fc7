/*
 * Gson-mapped per-user state: last ad id, next ad id to request, an AppendNode, clsPkg, clsName
 * and appKey. nextRequestAdId starts at StorageKeys.defaultNextRequestAdId instead of null.
 */
package com.ad.view.builder.model;

import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.node.AppendNode;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
    @SerializedName("lastAdId")
    public int lastAdId;

    @SerializedName("nextRequestAdId")
    public Integer nextRequestAdId = StorageKeys.defaultNextRequestAdId;

    @SerializedName("appendNode")
    public AppendNode appendNode;

    @SerializedName("clsPkg")
    public String clsPkg;

    @SerializedName("clsName")
    public String clsName;

    @SerializedName("appKey")
    public String appKey;
}
