/*
 * When a loaded drawable is non-null, it becomes the background of the owner's left image view.
 * Otherwise nothing changes.
 */
package com.ad.creditswall;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.drawable.DrawableCallback;

class ListBackgroundCallback implements DrawableCallback {
    final CDA owner;

    ListBackgroundCallback(CDA cda) {
        super();
        this.owner = cda;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String url) {
        if (drawable != null)
            owner.leftImageView.setBackgroundDrawable(drawable);
    }
}
