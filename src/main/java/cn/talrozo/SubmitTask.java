/*
 * Reports a completed offer after DownloadHandler sees the app running. Unlike the other score
 * jobs it has no callback of its own: it uses the shared TalrozoSdk.callback set by openOffers and
 * reports type 4 on success. A non-200 reply goes to that callback and is also posted to the main
 * thread, so the offers screen shows errormsg as a toast when it resumes.
 */
package cn.talrozo;

import android.content.Context;

import org.json.JSONObject;

class SubmitTask
        implements Runnable
{
    private final Context context;
    private final String offerId;
    private final String fileName;
    private final String unit;

    SubmitTask(Context context, String offerId, String fileName, String unit)
    {
        this.context = context;
        this.offerId = offerId;
        this.fileName = fileName;
        this.unit = unit;
    }

    public void run()
    {
        if (!TalrozoSdk.waitForUid(context))
        {
            // TalrozoSdk.callback is set only in openOffers, so this path relies on openOffers
            // having been called.
            TalrozoSdk.callback.onError("网络链接失败...");
            return;
        }
        try
        {
            String response = ScoreApi.submitOffer(context, offerId, fileName, unit);
            if (response == null || "".equals(response))
            {
                TalrozoSdk.callback.onError("网络链接失败...");
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 200)
            {
                int totalScore = jsonObject.optInt("totalscore");
                int score = jsonObject.optInt("award");
                String unit = jsonObject.optString("unit");
                TalrozoSdk.callback.onSuccess(4, totalScore, score, unit);
            }
            else
            {
                TalrozoSdk.callback.onError(jsonObject.optString("errormsg"));
                TalrozoSdk.mainHandler.post(new ErrorReporter(this, jsonObject));
            }
        }
        catch (Exception e)
        {
            TalrozoSdk.callback.onError(e.getMessage());
        }
    }
}
