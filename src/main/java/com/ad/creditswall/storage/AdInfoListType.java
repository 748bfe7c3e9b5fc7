/*
 * Gson type token that captures List<CreditsWallAdInfo>, so CreditsPrefs.getInstallAdList can
 * rebuild the saved ad list.
 */
package com.ad.creditswall.storage;

import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;

import java.util.List;

// 辅助类用于解析 JSON 到 List<CreditsWallAdInfo>
class AdInfoListType extends com.google.gson.reflect.TypeToken<List<CreditsWallAdInfo>> {
    final CreditsPrefs prefs;

    AdInfoListType(CreditsPrefs prefs) {
        this.prefs = prefs;
    }
}
