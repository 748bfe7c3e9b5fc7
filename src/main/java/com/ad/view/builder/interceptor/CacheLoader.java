/*
 * Performs the network step on a shared RequestParams. postProcess runs fetch, which skips the
 * network for a cancelled request. Otherwise fetch sends the cache key and params through a
 * RequestManager and records the elapsed time, status, body and header value back onto the params.
 * preProcess calls the empty onFetched hook.
 */
package com.ad.view.builder.interceptor;

import com.ad.view.builder.net.RequestManager;
import com.ad.view.builder.net.ResponseData;
import com.ad.view.builder.text.ChoiceUtil;

/**
 * 缓存提取器，从服务器提取缓存数据
 * 
 */
public class CacheLoader implements PostProcessor, Worker
{
	private final String tag = CacheLoader.class.getSimpleName();
	
	/**
	 * 从服务端提取数据
	 */
	public void fetch(RequestParams data)
	{	
		// 1.先把key解析出来
		String cacheKey = data.getCacheKey();
		
		// 2.如果已经取消请求，设置一个状态码，不再执行
		if(data.getCancelled())
		{
			// 设置一个状态码
			data.setHttpStatus(200);
		}
		else
		{
			// A new RequestManager is built on every call from the params' context and source
			// type.
			RequestManager manager = new RequestManager(data.getContext(), data.getSourceType());
			long t1 = System.currentTimeMillis();
			ResponseData response = manager.request(ChoiceUtil.currentEntry(), cacheKey, data);
			// Elapsed time is wall-clock milliseconds measured around the blocking request call.
			data.setElapsedTime(System.currentTimeMillis() - t1);
			data.setHttpStatus(response.statusCode);
			data.setResponseBody(response.body);
			data.setErrorCode(response.headerFound);
		}
	}
	
	/**
	 * 执行结束时调用
	 */
	public void onFetched(RequestParams data)
	{
		
	}

	@Override
	public void postProcess(Object state)
	{
		RequestParams data = (RequestParams) state;
		fetch(data);		
	}

	@Override
	public void preProcess(Object data)
	{
		RequestParams requestData = (RequestParams) data;
		onFetched(requestData);
	}
}
