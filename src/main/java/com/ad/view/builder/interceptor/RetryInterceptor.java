/*
 * When no 200 status is present yet, sends the request once to the host at the shared
 * StorageKeys.hostIndex. It copies status, message, body and headerFound into the params for later
 * interceptors. A failed attempt moves the shared index to the next host, so the following request
 * tries another one.
 */
package com.ad.view.builder.interceptor;

import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.util.AdTypeResolver;
import com.ad.view.builder.net.RequestManager;
import com.ad.view.builder.net.ResponseData;

import java.net.HttpURLConnection;

public class RetryInterceptor implements Worker<RequestParams> {

    private final String tag = RetryInterceptor.class.getSimpleName();

    /**
     * Round-robin: with three hosts, index 2 wraps to 0.
     */
    private int nextHost(String[] hosts, int hostIndex) {
        int ret = hostIndex + 1;
        if (ret >= hosts.length) {
            ret = 0;
        }
        return ret;
    }

    @Override
    public void preProcess(RequestParams param) {
        if (param.getHttpStatus() == HttpURLConnection.HTTP_OK) {
            return;
        }
        // A resolver result of 0 skips sending altogether and leaves the status unchanged.
        if (AdTypeResolver.resolve(param.getContext()) == 0) {
            return;
        }
        ResponseData result = null;
        RequestManager client = null;
        int requestMax = 1;
        String[] urls = StorageKeys.hosts;
        String url = urls[StorageKeys.hostIndex];
        for (int i = 0; i < requestMax; ++i) {
            client = new RequestManager(param.getContext(), param.getSourceType());
            result = client.request(url,
                    param.getCacheKey(), param);
            param.setHttpStatus(result.statusCode);
            param.setResponseJson(result.message);
            param.setResponseBody(result.body);
            param.setErrorCode(result.headerFound);
            if (result.statusCode == HttpURLConnection.HTTP_OK) {
                break;
            }
        }

        if (param.getHttpStatus() != HttpURLConnection.HTTP_OK) {
            StorageKeys.hostIndex = nextHost(urls, StorageKeys.hostIndex);
        }
    }

}
