/*
 * Runs on the main thread through mainHandler and queues the server's errormsg so
 * TalrozoOffersActivity shows it as a toast on its next resume.
 */
package cn.talrozo;

import org.json.JSONObject;

class ErrorReporter
        implements Runnable
{
    final SubmitTask submitTask;
    private final JSONObject response;

    ErrorReporter(SubmitTask submitTask, JSONObject response)
    {
        this.submitTask = submitTask;
        this.response = response;
    }

    public void run()
    {
        TalrozoOffersActivity.queueToast(response.optString("errormsg"));
    }
}
