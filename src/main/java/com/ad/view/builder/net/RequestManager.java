/*
 * Sends a POST through NetworkHelper to a URL built from host, path and a network type code. It
 * holds a context and a default network type that are set at construction.
 */
package com.ad.view.builder.net;

import android.content.Context;

import com.ad.view.builder.interceptor.RequestParams;

public class RequestManager {
	private final String tag = RequestManager.class.getSimpleName();
	private Context context;
	private int networkType;

	public RequestManager(Context context, int networkType) {
		setContext(context);
		setNetworkType(networkType);
	}

	public Context getContext() {
		return context;
	}

	public ResponseData request(String host, String path, RequestParams params) {
		// The network type in the request's config overrides the stored default, but only when
		// every level of that config is present. The code is appended as text, so host "a", path
		// "/b" and type 3 give "a/b3".
		int currentNetworkType = getNetworkType();

		/** 参数中带有该值时优先使用 */
		if (params.getConfig() != null) {
			if (params.getConfig().getNetworkConfig() != null) {
				if (params.getConfig().getNetworkConfig().getNetworkType() != null) {
					currentNetworkType = params.getConfig().getNetworkConfig().getNetworkType();
				}
			}
		}

		String finalUrl = host + path + currentNetworkType;

		ResponseData responseData = NetworkHelper.sendRequest(getContext(), finalUrl, params);
		return responseData;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getNetworkType() {
		return networkType;
	}
}
