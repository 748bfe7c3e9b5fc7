/*
 * Callback receiving a ResponseState with the previous and current root nodes.
 */
package com.ad.view.builder.interceptor;

import com.ad.view.builder.model.ad.node.RootNode;

public interface NodeListener {
    void onNodeChanged(ResponseState state, RootNode<?> prev, RootNode<?> cur);
}
