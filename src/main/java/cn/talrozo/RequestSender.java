package cn.talrozo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** One GET of the api address with the signed parameters; the body on HTTP 200, else null. */
class RequestSender
{
    private final Context context;
    private final String url;
    private final long requestId;

    RequestSender(Context context, String url, long requestId)
    {
        this.context = context;
        this.url = url;
        this.requestId = requestId;
    }

    String send(String parameters) throws Exception
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url + parameters).openConnection();
        try
        {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != 200)
            {
                LogUtil.debug("RequestSender", "#" + requestId + " HTTP " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; )
            {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        }
        finally
        {
            conn.disconnect();
        }
    }
}
