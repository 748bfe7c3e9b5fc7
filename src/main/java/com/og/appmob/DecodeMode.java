/*
 * Decode modes that GifImageView switches on to decide when frames are shown and when animation
 * starts.
 */
package com.og.appmob;

public enum DecodeMode {
    // 收完数据后反馈
    WAIT_FINISH(0),

    // 逐帧反馈
    SYNC_DECODER(1),

    // 开一个线程在第一帧到来时就覆盖当前帧
    COVER(2);

    final int value;

    DecodeMode(int value) {
        this.value = value;
    }
}
