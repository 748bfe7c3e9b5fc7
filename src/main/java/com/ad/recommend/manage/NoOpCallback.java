/*
 * Listener that ignores every reply. ReDictory passes it when it reports a shown ad, since that
 * request needs no result.
 */
package com.ad.recommend.manage;

import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;

class NoOpCallback implements NodeListener {
    NoOpCallback(ReDictory dictory) {

    }
    @Override
    public void onNodeChanged(ResponseState responseState, RootNode<?> rootNode,
                              RootNode<?> rootNode1) {
        // no operation
    }
}
