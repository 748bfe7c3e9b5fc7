/*
 * Close callback for the SDK's insert ad view. It detaches the view from its parent, clears the
 * SDK's reference to it, and shows the banner again if the banner status flag is set.
 */
package com.ad.android.sdk.api;

import android.view.ViewGroup;

import com.ad.android.sdk.banner.CloseListener;

class AdSdkInsertDismisser implements CloseListener {

    final AdSdk sdk;

    AdSdkInsertDismisser(AdSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onClose() {
        try {
            ViewGroup parent = (ViewGroup) sdk.mInsertAdView.getParent();
            parent.removeView(sdk.mInsertAdView);
            sdk.mInsertAdView = null;
            if (sdk.mBannerStatus) {
                sdk.setBannerVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
