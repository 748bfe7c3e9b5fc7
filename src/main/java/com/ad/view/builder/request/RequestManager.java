/*
 * Builds one interceptor chain per manager on first use and runs requests through it on another
 * thread. startRequest stores a Handler and listener on the params, then hands a RequestTask to
 * HttpClient2's execute. dispatch appends further interceptors after the five built in.
 */
package com.ad.view.builder.request;

import android.os.Handler;

import com.ad.view.builder.interceptor.CacheLoader;
import com.ad.view.builder.interceptor.DesInterceptor;
import com.ad.view.builder.interceptor.GzipInterceptor;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.RequestParams;
import com.ad.view.builder.interceptor.RequestProcessor;
import com.ad.view.builder.interceptor.RetryInterceptor;
import com.ad.view.builder.net.HttpClient2;

public class RequestManager {

    private volatile InterceptorChain chain;

    protected InterceptorChain getChain() {
        if (chain == null) {
            synchronized (getClass()) {
                // Built complete before it is published, so a concurrent request never runs a
                // partial chain.
                if (chain == null) {
                InterceptorChain built = new InterceptorChain(this);
                // Order matters: pre-processing runs Retry, CacheLoader, Gzip, Des, then
                // RequestProcessor, and post-processing visits whichever of them are
                // PostProcessors in reverse.
                built.add(new RetryInterceptor());
                built.add(new CacheLoader());
                built.add(new GzipInterceptor());
                built.add(new DesInterceptor());
                built.add(new RequestProcessor());
                chain = built;
                }
            }
        }
        return chain;
    }

    public void startRequest(RequestParams params, NodeListener listener) {
        // The no-argument Handler binds to the calling thread's Looper and throws if that thread
        // has none, so startRequest must be called from such a thread.
        Handler handler = new Handler();
        params.setHandler(handler);
        params.setResponseListener(listener);
        Thread thread = new Thread(new RequestTask(this, params));
        HttpClient2.getInstance().execute(thread);
    }

    public void dispatch(Object item) {
        getChain().add(item);
    }

}
