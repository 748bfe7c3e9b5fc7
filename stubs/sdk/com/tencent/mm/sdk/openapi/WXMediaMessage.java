package com.tencent.mm.sdk.openapi;

/** Stand-in of the WeChat open SDK (absent): a message with a title, description and media object. */
public class WXMediaMessage {
    public String title;
    public String description;
    public Object mediaObject;
}
