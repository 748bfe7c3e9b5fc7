/*
 * A response callback that does nothing with the result. submitActions uses it, so the action
 * batch is sent with no follow-up.
 */
package com.ad.creditswall.view;

import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;

class EmptyResultListener implements NodeListener {
    final CreditsWallBusinssDirector director;

    EmptyResultListener(
            CreditsWallBusinssDirector director) {
        this.director = director;
    }

    /**
     * Intentionally empty: neither node nor the response state is examined.
     */
    @Override
    public void onNodeChanged(ResponseState responseState,
            RootNode<?> oldNode, RootNode<?> newNode) {

    }

}
