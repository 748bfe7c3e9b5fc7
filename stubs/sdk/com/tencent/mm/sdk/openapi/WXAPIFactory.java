package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in of the WeChat open SDK (absent). sendReq hands the message to the WeChat app
 * (package com.tencent.mm) as an ACTION_SEND intent; false when WeChat is not installed.
 */
public final class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE).setType("text/plain")
                        .putExtra("appid", appId).putExtra("transaction", req.transaction).putExtra("scene", req.scene)
                        .putExtra(Intent.EXTRA_SUBJECT, req.message.title)
                        .putExtra(Intent.EXTRA_TEXT, ((WXTextObject) req.message.mediaObject).text)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context.getPackageManager().resolveActivity(intent, 0) == null) return false;
                context.startActivity(intent);
                return true;
            }
        };
    }
}
