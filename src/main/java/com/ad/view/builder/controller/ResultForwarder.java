package com.ad.view.builder.controller;

import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.node.RootNode;

/**
 * Hands a request's result to the controller's onNodeResult, then to the request's own listener.
 */
class ResultForwarder implements NodeListener {
    final AdController<?> host;
    final int request;
    final NodeListener listener;

    ResultForwarder(AdController<?> host, int request, NodeListener listener) {
        this.host = host;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onNodeChanged(ResponseState state, RootNode<?> prev, RootNode<?> cur) {
        host.onNodeResult(state, request, prev, cur);
        if (listener != null) {
            listener.onNodeChanged(state, prev, cur);
        }
    }
}
