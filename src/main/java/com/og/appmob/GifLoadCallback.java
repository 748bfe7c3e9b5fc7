/*
 * Load callback that shows a loaded ad image in a GifImageView after checking the result still
 * belongs to the item. GIF urls are read again from the loader's cache stream so they can animate;
 * other images are set directly.
 */
package com.og.appmob;

import android.graphics.Bitmap;

import java.io.InputStream;

final class GifLoadCallback implements ImageLoadListener {

    final Wdf owner;
    final AdInfo item;
    final GifImageView imageView;

    GifLoadCallback(Wdf owner, AdInfo item, GifImageView imgView) {
        this.owner = owner;
        this.item = item;
        this.imageView = imgView;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null && !bitmap.isRecycled()) {

            // A result for any url other than the item's current one is dropped.
            if (!item.getImgUrl().equals(url)) {
                return;
            }

            if (item.getImgUrl().endsWith(".gif")) {
                InputStream is = owner.iconLoader.openCacheStream(owner.hostActivity, url);
                //设置inputStream使图片显示
                imageView.setInputStream(is);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

}
