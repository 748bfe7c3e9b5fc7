/*
 * Sends signed API calls on a fixed pool of three worker threads. submitRequest numbers each call
 * and hands it to RequestTask, which later calls sendRequest on a pool thread. sendRequest walks
 * the ordered parameter map and builds two strings: one URL-encoded for the wire and one raw for
 * signing. It then puts the verifier, built from the raw form, in front of the encoded parameters.
 * buildVerifier also signs the offer-list URL in TalrozoSdk, so both signatures depend on the same
 * key=value&key=value layout.
 */
package cn.talrozo;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ApiClient
{
    private final int threadCount = 3;
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(threadCount);
    private static ApiClient instance;
    /**
     * Source of request ids; the first submitRequest returns 1.
     */
    protected long requestCounter = 0L;

    /**
     * Creates one shared client lazily and returns it on every later call; the context argument is
     * not used.
     */
    protected static ApiClient getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ApiClient();
        }
        return instance;
    }

    protected long submitRequest(Context context, String method, LinkedHashMap<String, Object> params)
    {
        // The counter is bumped before the task is queued, so the id returned here is the same one
        // the task carries.
        this.requestCounter += 1L;
        long requestId = this.requestCounter;
        this.executor.execute(new RequestTask(this, context, method, params, requestId));
        return requestId;
    }

    protected String sendRequest(Context context, String method, LinkedHashMap<String, Object> params, long requestId)
            throws Exception
    {
        RequestSender requestSender = new RequestSender(context, "http://www.offerwall.example/api.php" + method + "?", requestId);
        StringBuilder hashBuilder = new StringBuilder();
        StringBuilder paramBuilder = new StringBuilder();
        int index = 0;
        // The LinkedHashMap's insertion order sets the order of both strings, and the server must
        // see that order to check the signature. Example: {a=1, b=x y} gives the raw string
        // "a=1&b=x y" and the encoded string "a=1&b=x+y".
        for (Iterator iterator = params.entrySet().iterator(); iterator.hasNext(); )
        {
            Map.Entry entry = (Map.Entry) iterator.next();
            // Values are turned into text by concatenation, so a null value becomes the text
            // "null" in both the signature and the query.
            String value = entry.getValue() + "";
            if (index == 0)
            {
                try
                {
                    paramBuilder.append((String) entry.getKey() + "=" + URLEncoder.encode(value, "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    // If UTF-8 is reported as unsupported, this falls back to the platform default
                    // encoding.
                    paramBuilder.append((String) entry.getKey() + "=" + URLEncoder.encode(value));
                }
                hashBuilder.append((String) entry.getKey() + "=" + value);
            }
            else
            {
                try
                {
                    paramBuilder.append("&" + (String) entry.getKey() + "=" + URLEncoder.encode(value, "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    paramBuilder.append("&" + (String) entry.getKey() + "=" + URLEncoder.encode(value));
                }
                hashBuilder.append("&" + (String) entry.getKey() + "=" + value);
            }
            index++;
        }

        // Empties the caller's map after use, so the same map cannot be sent again without
        // refilling it.
        params.clear();
        String parameters = hashBuilder.toString();
        String verifier = buildVerifier(parameters);
        // Final query: verifier=<hex>&a=1&b=x+y. It goes after the '?' already on the endpoint
        // URL.
        parameters = verifier + "&" + paramBuilder.toString();

        return requestSender.send(parameters);
    }

    // Signs the unencoded parameters with a salted SHA-1.
    protected String buildVerifier(String params)
    {
        return "verifier=" + HashUtil.sha1(params + "YOUR_SIGNING_SALT");
    }

}
