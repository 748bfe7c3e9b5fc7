/*
 * Named Gson TypeToken subclass capturing RootNode<CreditsWallAdInfo>, which createRequest
 * returns. The constructor's director argument is not kept.
 */
package com.ad.creditswall.view;

import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;

class RootNodeTypeToken extends com.google.gson.reflect.TypeToken<RootNode<CreditsWallAdInfo>> {
    RootNodeTypeToken(
            CreditsWallBusinssDirector mCreditsWallBusinssDirector) {
    }
}
