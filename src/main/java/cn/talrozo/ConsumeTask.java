/*
 * Background job behind TalrozoSdk.consumeScore; it follows the award flow but reports with type
 * 3. It waits for a uid, asks ScoreApi to spend the score and calls back on this worker thread.
 * The amount reported is the reply's consume field, not the requested score. A missing uid, empty
 * reply, non-200 status or exception all end in onError.
 */
package cn.talrozo;

import android.content.Context;

import org.json.JSONObject;

class ConsumeTask
        implements Runnable
{
    private final Context context;
    private final ScoreCallback callback;
    private final int score;

    ConsumeTask(Context context, ScoreCallback callback, int score)
    {
        this.context = context;
        this.callback = callback;
        this.score = score;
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
            String response = ScoreApi.consumeScore(context, score);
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
                int consume = jsonObject.optInt("consume");
                callback.onSuccess(3, totalScore, consume, unit);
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
