package cn.talrozo;

import android.content.Context;

import java.util.LinkedHashMap;

/** The score calls of the api, each signed by ApiClient. */
class ScoreApi
{
    /** Asks for this device's uid in the background; ApiResponseHandler stores it. */
    static void initApp(Context context, String sdkName)
    {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("appkey", TalrozoSdk.appKey);
        params.put("sdk", sdkName);
        params.put("device", AppUtil.getDeviceId(context));
        params.put("package", context.getPackageName());
        ApiClient.getInstance(context).submitRequest(context, "/Index/initapp", params);
    }

    static void onInitSuccess(Context context)
    {
        LogUtil.debug("TalrozoSdk", "uid " + AppUtil.getUid(context));
    }

    static String queryScore(Context context) throws Exception
    {
        return send(context, "/Index/queryscore", userParams(context));
    }

    static String awardScore(Context context, int score) throws Exception
    {
        LinkedHashMap<String, Object> params = userParams(context);
        params.put("score", score);
        return send(context, "/Index/awardscore", params);
    }

    static String consumeScore(Context context, int score) throws Exception
    {
        LinkedHashMap<String, Object> params = userParams(context);
        params.put("score", score);
        return send(context, "/Index/consumescore", params);
    }

    static String submitOffer(Context context, String offerId, String fileName, String unit) throws Exception
    {
        LinkedHashMap<String, Object> params = userParams(context);
        params.put("offerid", offerId);
        params.put("file", fileName);
        params.put("unit", unit);
        return send(context, "/Index/submit", params);
    }

    private static LinkedHashMap<String, Object> userParams(Context context)
    {
        LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("appkey", TalrozoSdk.appKey);
        params.put("uid", AppUtil.getUid(context));
        return params;
    }

    private static String send(Context context, String method, LinkedHashMap<String, Object> params) throws Exception
    {
        ApiClient client = ApiClient.getInstance(context);
        return client.sendRequest(context, method, params, ++client.requestCounter);
    }
}
