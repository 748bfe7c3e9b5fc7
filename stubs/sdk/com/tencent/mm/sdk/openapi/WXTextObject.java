package com.tencent.mm.sdk.openapi;

/** Stand-in of the WeChat open SDK (absent): text content of a message. */
public class WXTextObject {
    public String text;
}
