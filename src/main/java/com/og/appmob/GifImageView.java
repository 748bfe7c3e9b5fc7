/*
 * An ImageView that plays a GIF by running a GifDecoder thread and acting as its callback.
 * setInputStream starts decoding; onResult, called on the decoder thread, picks the bitmap to show
 * and starts an AnimationThread according to decodeMode. sendUpdate posts a message to handler, so
 * refreshes are requested by message rather than by touching the view from the decoder thread. The
 * image is stretched to fill the view.
 */
package com.og.appmob;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

public final class GifImageView extends ImageView implements AdCallback {

    // 底层解码线程
    GifDecoder decoder = null;

    // 当前gifView的解码模式
    private DecodeMode decodeMode;

    // 当前帧
    Bitmap currentBitmap;

    // 是否自动播放
    boolean autoPlay;

    // 是否停止播放
    boolean paused;

    // 是否已经开始加载
    private boolean started;

    // 播放线程
    private AnimationThread loadThread = null;

    Handler handler;

    // 是否释放资源
    private boolean released;

    private Context context = null;

    View hostView = null;

    public GifImageView(Context context) {
        super(context);
        // 解码模式 (默认SYNC_DECODER)
        decodeMode = DecodeMode.SYNC_DECODER;
        // 收到消息后刷新当前帧
        handler = new GifDecodeHandler(this);
        this.context = context;
        // 自动播放
        this.autoPlay = true;
        // 默认开始播放
        this.paused = false;
        // 默认未释放资源
        this.released = false;
        // 拉伸填满视图
        this.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Sends an empty message to handler; this is how the decoder thread asks for a refresh.
     */
    final void sendUpdate() {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    // 显示当前帧并重绘
    static void showCurrentBitmap(GifImageView view) {
        // Must run on the UI thread; invalidate forces a redraw even when the bitmap reference is
        // unchanged.
        view.setImageBitmap(view.currentBitmap);
        view.invalidate();
    }

    /**
     * 把解码出来的bitmap显示到指定的ImageView上面
     * @param is 要操作的inputStream，bitmap由此解码。
     */
    public final void setInputStream(InputStream is) {
        // The decoder is a Thread and can be started only once, so a second call on the same view
        // throws IllegalThreadStateException.
        if (decoder == null) {
            decoder = new GifDecoder(this);
        }
        // 解码Bitmap
        decoder.setInputStream(is);
        decoder.start();
        // 标志已开始
        this.started = true;
    }

    /**
     * 实现AdCallback接口
     */
    @Override
    public final void onResult(boolean result, int frameNum) {
        // Failures are ignored here; frameNum is the number of frames decoded so far, or -1 once
        // decoding has ended.
        if (result) {
            if (decoder != null) {
                // 根据解码模式进行不同的处理
                switch (decodeMode) {
                    // WAIT_FINISH reacts only to the final callback: animate when there are
                    // several frames, otherwise just refresh.
                    case WAIT_FINISH: {
                        if (frameNum == -1) {
                            if (decoder.getFrameCount() > 1) {
                                new AnimationThread(this).start();
                            } else {
                                sendUpdate();
                            }
                        }
                        break;
                    }
                    // COVER shows the first frame as soon as it exists and starts a single
                    // animation thread after decoding ends.
                    case COVER: {
                        if (frameNum == 1) {
                            // 先展示第一帧
                            currentBitmap = decoder.getFirstFrame();
                            sendUpdate();
                        } else if (frameNum == -1) {
                            if (decoder.getFrameCount() > 1) {
                                if (loadThread == null) {
                                    loadThread = new AnimationThread(this);
                                    loadThread.start();
                                }
                            } else {
                                sendUpdate();
                            }
                        }
                        break;
                    }
                    // SYNC_DECODER shows frame 1 at once and starts animating on the next frame
                    // while decoding continues; loadThread keeps it to one thread.
                    case SYNC_DECODER: {
                        if (frameNum == 1) {
                            // 先展示第一帧
                            currentBitmap = decoder.getFirstFrame();
                            sendUpdate();
                        } else if (frameNum == -1) {
                            sendUpdate();
                        } else {
                            if (loadThread == null) {
                                loadThread = new AnimationThread(this);
                                loadThread.start();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            } else {
                Log.e("gif", "parse error");
            }
        }
    }

    /**
     * 是否已开始加载
     */
    public final boolean isStarted() {
        return started;
    }

    /**
     * 释放资源
     */
    public final void releaseResources() {
        // Frees the decoder's frames and stream but keeps the decoder object.
        if (decoder != null) {
            decoder.clear();
        }
    }

    /**
     * 不保存任何视图状态，直接返回null。
     */
    @Override
    protected final Parcelable onSaveInstanceState() {
        super.onSaveInstanceState();
        return null;
    }
}
