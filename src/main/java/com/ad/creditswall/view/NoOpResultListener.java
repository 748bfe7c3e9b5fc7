/*
 * A response callback that does nothing. onAdShown uses it, so the shown-ad report needs no reply
 * handling. The constructor takes the director but keeps no reference to it.
 */
package com.ad.creditswall.view;

import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;

class NoOpResultListener implements NodeListener {

    NoOpResultListener(
            CreditsWallBusinssDirector director) {
    }

    @Override
    public void onNodeChanged(ResponseState responseState,
            RootNode<?> oldNode, RootNode<?> newNode) {
    }

}
