/*
 * Uses a successfully loaded drawable as the owner's icon view background. When the drawable is
 * null, the icon view is left untouched.
 */
package com.ad.creditswall;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.drawable.DrawableCallback;

class HeaderBackgroundCallback implements DrawableCallback {
    final CDA owner;

    HeaderBackgroundCallback(CDA cda) {
        super();
        this.owner = cda;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        if (drawable != null)
            owner.iconView.setBackgroundDrawable(drawable);
    }


}
