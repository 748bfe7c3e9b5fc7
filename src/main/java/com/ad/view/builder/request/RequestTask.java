/*
 * Drives one request through the manager's chain: post-processors prepare the outgoing body first,
 * then pre-processors send it through RetryInterceptor and handle the response.
 */
package com.ad.view.builder.request;

import com.ad.view.builder.interceptor.RequestParams;

class RequestTask implements Runnable {

    final RequestManager manager;
    final RequestParams request;

    RequestTask(RequestManager mg, RequestParams params) {
        this.manager = mg;
        this.request = params;
    }

    @Override
    public void run() {
        manager.getChain().runPostProcessors(request);
        manager.getChain().runPreProcessors(request);
    }

}
