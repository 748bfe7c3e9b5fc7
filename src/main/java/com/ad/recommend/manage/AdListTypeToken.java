/*
 * Gson type token for a list of app wall ads, which ReDictory returns as its response type.
 */
package com.ad.recommend.manage;

import com.ad.view.builder.model.ad.bean.AppWallAdInfo;

import java.util.List;

class AdListTypeToken extends com.google.gson.reflect.TypeToken<List<AppWallAdInfo>> {
    AdListTypeToken(ReDictory dictory) {

    }
}
