/*
 * Node-change listener bound to an AdController; its onNodeChanged body is empty, so every state
 * and node pair passed to it has no effect.
 */
package com.ad.view.builder.controller;

import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.node.RootNode;

class NodeChangeCallback implements NodeListener {

    final AdController host;

    NodeChangeCallback(AdController host) {
        this.host = host;
    }

    @Override
    public void onNodeChanged(ResponseState state, RootNode<?> prev, RootNode<?> cur) {
    }

}
