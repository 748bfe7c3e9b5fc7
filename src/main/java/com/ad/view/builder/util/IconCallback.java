package com.ad.view.builder.util;

import android.graphics.drawable.Drawable;

import com.ad.view.builder.drawable.DrawableCallback;

class IconCallback implements DrawableCallback {
    final IconLoadTask task;

    IconCallback(IconLoadTask task) {
        this.task = task;
    }

    @Override
    public void onDrawableLoaded(final Drawable loadedDrawable, String url) {
        if (loadedDrawable != null) {
            task.task.icon = loadedDrawable;
        }
    }
}
