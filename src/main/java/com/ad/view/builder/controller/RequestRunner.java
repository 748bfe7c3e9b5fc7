package com.ad.view.builder.controller;

import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.model.ad.node.RootNode;

/**
 * Starts a request of the controller; posted to the main thread, whose Looper the request's
 * handler needs.
 */
class RequestRunner implements Runnable {
    final AdController<?> host;
    final String key;
    final RootNode<?> node;
    final NodeListener listener;
    final boolean onMainThread;

    RequestRunner(AdController<?> host, String key, RootNode<?> node, NodeListener listener, boolean onMainThread) {
        this.host = host;
        this.key = key;
        this.node = node;
        this.listener = listener;
        this.onMainThread = onMainThread;
    }

    @Override
    public void run() {
        host.requestAdWithFlag(key, node, listener, onMainThread);
    }
}
