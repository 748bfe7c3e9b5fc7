/*
 * Background job that fetches the user's score total. It first waits for a server uid, then calls
 * ScoreApi.queryScore and parses the JSON reply. Status 200 reports totalscore and unit with type
 * 1 and an amount of 0; any other status reports the server's errormsg. A network failure, empty
 * reply or parse exception goes to onError on this worker thread.
 */
package cn.talrozo;

import android.content.Context;

import org.json.JSONObject;

class ScoreQueryTask
        implements Runnable
{
    private final Context context;
    private final ScoreCallback callback;

    ScoreQueryTask(Context context, ScoreCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    public void run()
    {
        if (!TalrozoSdk.waitForUid(context))
        {
            callback.onError("网络链接失败...");
            return;
        }
        try
        {
            String response = ScoreApi.queryScore(context);
            if (response == null || "".equals(response))
            {
                callback.onError("网络链接失败...");
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 200)
            {
                int totalScore = jsonObject.optInt("totalscore");
                String unit = jsonObject.optString("unit");
                callback.onSuccess(1, totalScore, 0, unit);
            }
            else
            {
                callback.onError(jsonObject.optString("errormsg"));
            }
        }
        catch (Exception e)
        {
            callback.onError(e.getMessage());
        }
    }
}
