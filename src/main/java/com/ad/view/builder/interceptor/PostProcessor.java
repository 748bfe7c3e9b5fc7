/*
 * Request-side hook; InterceptorChain calls postProcess from tail to head.
 */
package com.ad.view.builder.interceptor;

public interface PostProcessor<T> {

    void postProcess(T param);

}
