/*
 * Mutable holder for an enabled flag, a sent flag and a retry count.
 */
package com.ad.view.builder.interceptor;

public class ResponseState {

    public boolean enabled = false;
    public boolean sent;
    public int retryCount;

}
