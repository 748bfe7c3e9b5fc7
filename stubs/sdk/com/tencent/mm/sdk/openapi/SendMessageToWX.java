package com.tencent.mm.sdk.openapi;

/** Stand-in of the WeChat open SDK (absent): a send-message request. */
public final class SendMessageToWX {
    private SendMessageToWX() {}

    public static final class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
