/*
 * Mutable carrier for one request as it moves through the pipeline. The constructors settle the
 * context, source type, storage and cache key. RequestProcessor.buildRequest adds the request JSON
 * and body, and CacheLoader.fetch records the status, body and timing.
 * RequestProcessor.handleResponse then stores the parsed response node and uses the listener,
 * handler and flags to report the result. Fields that no constructor sets keep Java defaults
 * (null, 0, false) until some step sets them.
 */
package com.ad.view.builder.interceptor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.cache.SettingCache;
import com.ad.view.builder.model.UserInfo;
import com.ad.view.builder.model.ad.node.RootNode;

/**
 * 请求参数，贯穿整个请求流程
 * 每走到流程中的一个环节，环节就会修改某个值，给下次环节使用
 * 
 */
public class RequestParams
{
	private Context context;
	private RootNode<?> requestNode;
	private RootNode<?> responseNode;
	private NodeListener responseListener;
	/**
	 * Null when the context-only constructor is used. RequestProcessor branches on this, reading
	 * user info from the loader instead of from a controller.
	 */
	private AdController<?> dataSource;
	/**
	 * JSON text of the request node, set by buildRequest together with requestBody.
	 */
	private String requestJson;
	private String responseJson;
	private com.google.gson.Gson gson;
	/**
	 * Value 0 means unspecified; the context-only constructor resolves it to a concrete type.
	 */
	private int sourceType;
	private Handler handler;
	/**
	 * handleResponse parses the body only when this is 200. A cancelled fetch sets it to 200
	 * without contacting the server.
	 */
	private int httpStatus;
	private int errorCode;
	private long elapsedTime;
	private int cacheMode;
	/**
	 * Raw reply bytes stored by CacheLoader; null or empty is treated as no response.
	 */
	private byte[] responseBody;
	private byte[] requestBody;
	/**
	 * When true and a handler is set, handleResponse posts the callback to that handler instead of
	 * calling the listener directly.
	 */
	private boolean forceRefresh;
	private boolean cacheEnabled;
	/**
	 * Once set, fetch skips the network and handleResponse skips parsing and the storage updates.
	 */
	private boolean cancelled = false;
	/**
	 * Storage, reached through setLoader and getLoader, used to load and save user info, settings
	 * and ad lists.
	 */
	private SettingCache listener;
	
	private String cacheKey;
	private String userId;
	private boolean fromCache = false;
	
	/**
	 * 通用请求，不依赖任何的数据源对象
	 */
	public RequestParams(Context context, int sourceType, String cacheKey, RootNode<?> rootNode)
	{
		setContext(context);
		
		// 1.先根据类型，看看有没有相关的appKey
		setSourceType(sourceType);
		// For type 0, the stores are probed in the order 1, 3, 2, 4, and the first whose saved
		// user info has a non-empty appKey wins. Example: if store 1 has no appKey and store 3 has
		// one, the source type becomes 3 and store 3 becomes the loader.
		if(this.getSourceType() == 0)
		{
			// 类型未指定时，依次查找已配置appKey的存储器
			int[] typeValues = {1, 3, 2, 4};
			UserInfo info;
			for(int i = 0; i < typeValues.length; i++)
			{
				info = AdController.loadUserInfo(AdController.getAdStorage(context, typeValues[i]));
				if(info != null && TextUtils.isEmpty(info.appKey) == false)
				{
					setLoader(AdController.getAdStorage(context, typeValues[i]));
					setSourceType(typeValues[i]);
					break;
				}
			}
			// If no store has an appKey, the type falls back to 1 and no loader is set.
			if(this.getSourceType() == 0)
			{
				setSourceType(1);
			}
		}
		else
		{
			//2.已经知道来源了，根据来源找存储器
			setLoader(AdController.getAdStorage(context, sourceType));
		}
		
		setCacheKey(cacheKey);
		setRequestNode(rootNode);
		// Each instance creates its own Gson.
		setGson(new com.google.gson.Gson());
	}
	
	/**
	 * Controller-based constructor: the context, ad type and userStore all come from dataSource,
	 * so dataSource must be non-null.
	 */
	public RequestParams(AdController<?> dataSource, String cacheKey, RootNode<?> rootNode)
	{
		setDataSource(dataSource);
		
		setContext(dataSource.getContext());
		setSourceType(dataSource.getAdType());
		setLoader(dataSource.userStore);
		setCacheKey(cacheKey);
		setRequestNode(rootNode);
		setGson(new com.google.gson.Gson());
	}

	public String getRequestJson()
	{
		return requestJson;
	}

	public void setSourceType(int sourceType)
	{
		this.sourceType = sourceType;
	}

	public void setElapsedTime(long elapsedTime)
	{
		this.elapsedTime = elapsedTime;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}	

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public void setLoader(SettingCache loader)
	{
		this.listener = loader;
	}
	
	public void setDataSource(AdController<?> adController)
	{
		this.dataSource = adController;
	}

	public void setResponseListener(NodeListener listener)
	{
		this.responseListener = listener;
	}

	public void setRequestNode(RootNode<?> requestNode)
	{
		this.requestNode = requestNode;
	}

	public void setGson(com.google.gson.Gson gson)
	{
		this.gson = gson;
	}

	public void setRequestJson(String requestJson)
	{
		this.requestJson = requestJson;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}

	public void setResponseBody(byte[] responseBody)
	{
		this.responseBody = responseBody;
	}

	public String getCacheKey()
	{
		return cacheKey;
	}

	public void setHttpStatus(int httpStatus)
	{
		this.httpStatus = httpStatus;
	}

	public void setResponseNode(RootNode<?> responseNode)
	{
		this.responseNode = responseNode;
	}

	public void setResponseJson(String responseJson)
	{
		this.responseJson = responseJson;
	}

	public void setForceRefresh(boolean forceRefresh)
	{
		this.forceRefresh = forceRefresh;
	}

	public void setRequestBody(byte[] requestBody)
	{
		this.requestBody = requestBody;
	}

	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}

	public void setCacheKey(String cacheKey)
	{
		this.cacheKey = cacheKey;
	}

	public void setCacheEnabled(boolean cacheEnabled)
	{
		this.cacheEnabled = cacheEnabled;
	}

	public boolean getCancelled()
	{
		return cancelled;
	}

	public AdController<?> getDataSource()
	{
		return dataSource;
	}

	public void setCacheMode(int cacheMode)
	{
		this.cacheMode = cacheMode;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public NodeListener getResponseListener()
	{
		return responseListener;
	}

	public RootNode<?> getRequestNode()
	{
		return requestNode;
	}

	public RootNode<?> getResponseNode()
	{
		return responseNode;
	}

	public Context getContext()
	{
		return context;
	}

	public int getSourceType()
	{
		return sourceType;
	}

	public SettingCache getLoader()
	{
		return listener;
	}
	
	public int getHttpStatus()
	{
		return httpStatus;
	}

	public Handler getHandler()
	{
		return handler;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public int getCacheMode()
	{
		return cacheMode;
	}

	public byte[] getResponseBody()
	{
		return responseBody;
	}

	public byte[] getRequestBody()
	{
		return requestBody;
	}

	public boolean getForceRefresh()
	{
		return forceRefresh;
	}

	public boolean getCacheEnabled()
	{
		return cacheEnabled;
	}

	public String getUserId()
	{
		return userId;
	}

	/**
	 * Per-request overrides that net.RequestManager reads. None is ever set, so the network type
	 * given to RequestManager (the ad type) applies.
	 */
	public Config getConfig()
	{
		return null;
	}

	public interface Config
	{
		NetworkConfig getNetworkConfig();
	}

	public interface NetworkConfig
	{
		Integer getNetworkType();
	}
}
