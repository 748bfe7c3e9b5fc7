/*
 * Node of the decoder's singly linked frame list, holding either a composed bitmap or a PNG file
 * path, plus the delay in milliseconds.
 */
package com.og.appmob;

import android.graphics.Bitmap;

public final class GifFrame {
    // 图片
    public Bitmap bitmap;
    // 延迟
    public int delay;
    // 当需要把每一帧解码到本地时，记录每一帧的file
    public String filePath = null;
    // 下一帧图片
    public GifFrame next = null; // use linked list

    public GifFrame(Bitmap bitmap, int delay) {
        this.bitmap = bitmap;
        this.delay = delay;
    }

    public GifFrame(String filePath, int delay) {
        this.filePath = filePath;
        this.delay = delay;
    }
}
