/*
 * Pool job created by ApiClient.submitRequest. It runs the blocking request on a pool thread and
 * passes any non-empty reply to ApiResponseHandler, which picks its handling by method name.
 * Failures and empty replies produce no callback, and exceptions are only printed.
 */
package cn.talrozo;

import android.content.Context;

import java.util.LinkedHashMap;

class RequestTask
        implements Runnable
{
    final ApiClient client;
    private final Context context;
    private final String method;
    private final LinkedHashMap params;
    private final long requestId;

    RequestTask(ApiClient client, Context context, String method, LinkedHashMap params, long requestId)
    {
        this.client = client;
        this.context = context;
        this.method = method;
        this.params = params;
        this.requestId = requestId;
    }

    public void run()
    {
        try
        {
            String result = client.sendRequest(context, method, params, requestId);
            if (result != null && result.length() > 0)
            {
                // The method name is passed as the url argument, which ApiResponseHandler checks
                // for "initapp".
                ApiResponseHandler.handleResponse(context, method, result, requestId);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
