/*
 * Receives an asynchronously loaded icon and sets it as the background of the icon view in the
 * holder it was created with. Null drawables are skipped. The url argument is not checked against
 * the holder's tag.
 */
package com.ad.creditswall.adapter;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.drawable.DrawableCallback;

class AdapterImageCallback implements DrawableCallback {
    final CreditsWallAdapter adapter;
    final CreditsWallViewHolder holder;

    AdapterImageCallback(CreditsWallAdapter cwa, CreditsWallViewHolder cwv) {
        super();
        this.adapter = cwa;
        this.holder = cwv;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        if (drawable != null) {
            holder.iconView.setBackgroundDrawable(drawable);
        }
    }

};
