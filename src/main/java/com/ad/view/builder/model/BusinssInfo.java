/*
 * Holds business state for one ad type: a readiness flag, the parsed RootNode ad tree and the
 * UserInfo. mergeRootNode keeps the first RootNode instance it receives and later only copies ad,
 * setting and execution into it.
 */
package com.ad.view.builder.model;

import com.ad.view.builder.model.ad.node.RootNode;
import com.google.gson.annotations.SerializedName;

public class BusinssInfo {
    private final String TAG = BusinssInfo.class.getSimpleName();

    @SerializedName("isReady")
    private boolean isReady;
    @SerializedName("rootNode")
    private RootNode rootNode;
    @SerializedName("userInfo")
    private UserInfo userInfo;
    @SerializedName("adType")
    private int adType;

    public RootNode<?> getRootNode() {
        return rootNode;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The first call stores the given node object itself; later calls overwrite ad, setting and
     * execution on that stored object, leaving anything else on it as it was. A null argument on a
     * later call throws NullPointerException.
     */
    public void mergeRootNode(RootNode<?> rootNode) {
        if (this.rootNode == null) {
            this.rootNode = rootNode;
        } else {
            this.rootNode.setAd(rootNode.getAd());
            this.rootNode.setSetting(rootNode.getSetting());
            this.rootNode.setExecution(rootNode.getExecution());
        }
    }

    public void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    public boolean isReady() {
        return isReady;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
