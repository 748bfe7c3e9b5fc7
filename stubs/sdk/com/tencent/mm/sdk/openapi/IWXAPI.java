package com.tencent.mm.sdk.openapi;

/** Stand-in of the WeChat open SDK (absent): the API object that sends a request to WeChat. */
public interface IWXAPI {
    boolean sendReq(SendMessageToWX.Req req);
}
