/*
 * Named Gson TypeToken subclass whose getType yields List<CreditsWallAdInfo>. The director
 * argument is not kept.
 */
package com.ad.creditswall.view;

import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;

import java.util.List;

class ListTypeToken extends com.google.gson.reflect.TypeToken<List<CreditsWallAdInfo>> {

    ListTypeToken(
            CreditsWallBusinssDirector director) {
    }
}
