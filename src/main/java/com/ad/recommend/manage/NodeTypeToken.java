/*
 * Gson type token for a root node of app wall ads, which ReDictory returns from createRequest.
 */
package com.ad.recommend.manage;

import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;

class NodeTypeToken extends com.google.gson.reflect.TypeToken<RootNode<AppWallAdInfo>> {
    NodeTypeToken(ReDictory dictory) {

    }
}
