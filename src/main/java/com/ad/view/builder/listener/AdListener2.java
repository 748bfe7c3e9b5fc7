/*
 * Host-side callbacks for the ad builder: showing ads, image ads and app dialogs, applying a
 * SettingNode, reporting a loaded URL, and close and destroy events.
 */
package com.ad.view.builder.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ad.view.builder.model.AppInfo;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.node.SettingNode;

public interface AdListener2 {

    void onAdClosed(Context context, int code);

    void showAppDialog(Context context, AppInfo appInfo, Drawable bitmap);

    /**
     * AdShowTask calls this with type 8 and a null path.
     */
    void showAd(Context context, AdInfo adInfo, int type, String path);

    void showImageAd(Context context, boolean isBtn, AdInfo info, String des, Drawable imgData, String imagePath, boolean showLoading);

    void applySettings(SettingNode node);

    void onUrlLoaded(String url);

    void onDestroy(Context context);

}
