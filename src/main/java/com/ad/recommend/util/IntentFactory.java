/*
 * Builds intents for the app wall and ad detail screens. Both add FLAG_ACTIVITY_NEW_TASK so they
 * can be started from a non-activity context, as ReDictory.openAppWall does with the controller's
 * context.
 */
package com.ad.recommend.util;

import android.content.Context;
import android.content.Intent;

import com.ad.recommend.RDA;
import com.ad.recommend.RLA;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.text.StringConstants;

/**
 * 意图工程类
 */
public class IntentFactory {

    /**
     * 打开推荐墙
     */
    public static Intent createAppWallIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, RLA.class);
        return intent;
    }

    /**
     * 打开推荐详情
     */
    public static Intent createDetailIntent(Context context, AdInfo recommendApp, String source, int slotId) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, RDA.class);
        // The detail screen receives the ad, the source string as placement id and slotId as page
        // index, under these three keys.
        intent.putExtra(StringConstants.EXTRA_AD_INFO, recommendApp);
        intent.putExtra(StringConstants.EXTRA_PLACEMENT_ID, source);
        intent.putExtra(StringConstants.EXTRA_PAGE_INDEX, slotId);
        return intent;
    }

}
