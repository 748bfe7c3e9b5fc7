/*
 * Reacts to API replies by their method name, and only initapp replies are handled. A status of
 * 200 marks the SDK initialized, stores the server uid in preferences and tells ScoreApi that init
 * succeeded. Any other status or method is ignored, and malformed JSON only prints a stack trace.
 */
package cn.talrozo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

class ApiResponseHandler
{
    protected static void handleResponse(Context context, String url, String result, long requestId)
    {
        if (url.contains("initapp"))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.optInt("status");
                if (status == 200)
                {
                    TalrozoSdk.initialized = true;
                    PrefsStore.getInstance(context).putString("server_uid", jsonObject.optString("uid"));
                    ScoreApi.onInitSuccess(context);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
