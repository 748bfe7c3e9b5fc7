/*
 * Builds the outgoing request and interprets the reply, both on the shared RequestParams;
 * postProcess runs buildRequest and preProcess runs handleResponse. buildRequest sets the ad type,
 * chooses or creates a device node, attaches the stored append node and serializes the root node
 * to JSON and bytes. handleResponse parses a 200 body into a root node of the source's type and
 * saves the returned append node to storage. It then updates either the stored settings and ad
 * list (no controller) or the controller's current root node, and finally reports a ResponseState
 * to the listener.
 */
package com.ad.view.builder.interceptor;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.util.LogUtil;
import com.ad.view.builder.AdNodeFactory;
import com.ad.view.builder.model.UserInfo;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.node.AppendNode;
import com.ad.view.builder.model.ad.node.DeviceNode;
import com.ad.view.builder.model.ad.node.ExecutionNode;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.model.ad.node.SettingNode;
import com.google.gson.JsonSyntaxException;

import java.util.Iterator;
import java.util.List;

/**
 * 请求处理器，创建请求
 * 
 */
public class RequestProcessor implements PostProcessor, Worker
{
	private final String tag = RequestProcessor.class.getSimpleName();

	/**
	 * 创建请求，即requestNode
	 */
	public void buildRequest(RequestParams params)
	{
		com.google.gson.Gson gson = new com.google.gson.Gson();
		RootNode<?> reqNode = params.getRequestNode();
		AdController<?> controller = params.getDataSource();
		// Any device node already in the request is kept unless one of the cases below replaces
		// it.
		DeviceNode deviceNode = reqNode.getDevice();

		if(reqNode.getAd() != null)
		{
			// 广告节点的type为0时，替换为当前的广告类型
			if(reqNode.getAd().getAdType() == 0)
			{
				// Example: a request whose ad type is 0, built for source type 3, is sent with ad
				// type 3.
				reqNode.getAd().setAdType(params.getSourceType());
			}
			
			if(reqNode.getAd().getLastAdId() != null && params.getCacheKey().equals(StorageKeys.adRequestKey))
			{
				if(params.getCancelled() == false)
				{
				}
			}
		}

		// On an ad request whose last ad id is exactly 0, a new device node built with true always
		// replaces any existing one. getLastAdId() is null-checked first because it is unboxed for
		// the comparison.
		if(params.getCacheKey().equals(StorageKeys.adRequestKey) && reqNode.getAd() != null && reqNode.getAd().getLastAdId() != null && reqNode.getAd().getLastAdId() == 0)
		{
			// 广告缓存加载请求，再添加一个device
			if(controller == null)
			{
				UserInfo info = AdController.loadUserInfo(params.getLoader());
				deviceNode = AdNodeFactory.createDeviceNode(params.getContext(), info.appKey, true);
			}
			else
			{
				deviceNode = controller.buildDeviceNode(true);
			}
		}

		// Otherwise a missing device node is filled with false. It comes from stored user info
		// when there is no controller or no current root node, and from the controller otherwise.
		if(deviceNode == null)
		{
			if(controller == null || controller.getCurrentRootNode() == null)
			{
				// 没有保存的广告请求数据
				UserInfo info = AdController.loadUserInfo(params.getLoader());
				deviceNode = AdNodeFactory.createDeviceNode(params.getContext(), info.appKey, false);
			}
			else
			{
				// 已经有广告请求数据，复制一份即可
				deviceNode = controller.buildDeviceNode(false);
			}
		}

		// The append node saved by handleResponse from the previous reply is sent back with every
		// request.
		AppendNode appendNode = null;
		if(controller == null)
		{
			appendNode = AdController.loadUserInfo(params.getLoader()).appendNode;
		}
		else
		{
			appendNode = controller.getUserInfo().appendNode;
		}
        reqNode.setDevice(deviceNode);
        reqNode.setAppend(appendNode);
		String requestJson = gson.toJson(reqNode);
		// The device node's appKey becomes the request's user id, so deviceNode must be non-null
		// here.
		params.setUserId(deviceNode.getAppKey());
		params.setRequestJson(requestJson);
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		params.setRequestBody(requestJson.getBytes());
	}
	
	@Override
	public void postProcess(Object state)
	{
		RequestParams data = (RequestParams) state;
		buildRequest(data);
	}

	/**
	 * 处理从服务器返回的数据
	 */
	public void handleResponse(RequestParams data)
	{
		RootNode<?> responseNode = null;
		AdController<?> controller = data.getDataSource();
		String responseString = null;
		com.google.gson.Gson gson = new com.google.gson.Gson();

		if(data.getCancelled() == false)
		{
			// A status other than 200, or a null or empty body, leaves responseString null. Gson
			// returns null for a null string, so responseNode ends up null without an exception.
			if((data.getHttpStatus() != 200) || data.getResponseBody() == null || data.getResponseBody().length == 0)
			{
				responseString = null;
			}
			else
			{
				responseString = new String(data.getResponseBody());
			}

			data.setResponseJson(responseString);

			try
			{
				if(controller == null)
				{
					// Without a controller, the target type comes from the source type; with one,
					// it comes from the controller's request object.
					responseNode = (RootNode<?>) gson.fromJson(responseString, AdNodeFactory.getAdRootType(data.getSourceType()));
				}
				else
				{
					responseNode = (RootNode<?>) gson.fromJson(responseString, controller.createRequest().getType());
				}
			}
			catch(JsonSyntaxException e)
			{
				// A malformed body is printed and treated as no response instead of aborting the
				// callback.
				e.printStackTrace();

				responseNode = null;
			}

			data.setResponseNode(responseNode);

			// 每次对相应请求做处理后，把请求中的相应append数据取出，更新到本地存储中
			if(data.getResponseNode() != null)
			{
				UserInfo info;
				
				if(controller == null)
				{
					info = AdController.loadUserInfo(data.getLoader());
				}
				else
				{
					info = controller.getUserInfo();
					controller.getUserInfo().appendNode = data.getResponseNode().getAppend();
				}
				
				info.appendNode = data.getResponseNode().getAppend();
				
				// Saved even when the reply has no append node, in which case the stored append
				// node becomes null.
				AdController.saveUserInfo(data.getLoader(), info);
			}
		}

		// Runs only when a node exists and the status is 200. For a cancelled request parsing was
		// skipped, so the response node is whatever was set before.
		if(data.getResponseNode() != null && data.getHttpStatus() == 200)
		{
			// Without a controller, the reply's setting node is written to storage and its delete
			// id is applied to the saved ad list.
			if(controller == null)
			{
				SettingNode settingNode = data.getResponseNode().getSetting();
				if(settingNode != null)
				{
					data.getLoader().saveSettingNode(settingNode);
				}

	            ExecutionNode exeNode = data.getResponseNode().getExecution();
	            if (exeNode != null && exeNode.getDeleteAdId() != null)
	            {
	                int idToDelete = exeNode.getDeleteAdId();
	    			// The list key is the base ad list key, with the reply's ad show style
	    			// appended when present; show style S gives adListKey followed by S.
	    			String listKey = StorageKeys.adListKey;
	    			if(data.getResponseNode().getAd() != null && data.getResponseNode().getAd().getShowStyle() != null)
	    			{
	    				listKey += data.getResponseNode().getAd().getShowStyle();
	    			}	                
	                List<AdInfo> savedList = (List<AdInfo>) data.getLoader().getValue(listKey, AdNodeFactory.getAdListType(data.getSourceType()));
	                if(savedList != null && savedList.size() > 0)
	                {
		    			SettingNode saveSetting = data.getLoader().loadSettingNode();
		    			// The saved settings must exist. A cache expiry that is not an integer stores the
		    			// list without expiry.
		    			int expireTime = 0;
		    			try
		    			{
		    				expireTime = Integer.parseInt(saveSetting.getCacheExpires());
		    			}
		    			catch(NumberFormatException e)
		    			{
		    			}
		                
	                	// Only the first ad with a matching id is removed. The list is written
	                	// back even when nothing matched, with the expiry parsed above.
	                	Iterator<AdInfo> iterator = savedList.iterator();
	                	AdInfo item;
	                	while(iterator.hasNext())
	                	{
	                		item = iterator.next();
	                		// 从列表中删除一个广告
	                		if(item.getAdId() == idToDelete)
	                		{
	    			    		LogUtil.logTagged(StringConstants.logTag, StringConstants.logSubTag, StringConstants.adRemovedPrefix + item.getPackageName());
	                			iterator.remove();
	                			break;
	                		}
	                	}
	                	
	                	// 保存广告数据到本地存储
	                	data.getLoader().persistValue(listKey, savedList, expireTime);
	                }
	            }
			}
			else
			{
				// With a controller, the reply's settings and execution replace those on the
				// current root node, and then ad loading restarts. Nothing is changed when there
				// is no current root node.
				if(data.getDataSource().getCurrentRootNode() != null)
				{
					if(data.getResponseNode().getSetting() != null)
					{
						data.getDataSource().getCurrentRootNode().setSetting(data.getResponseNode().getSetting());
					}
					
					// 执行节点可能没有内容，此时要注意清除
					if(data.getResponseNode().getExecution() != null)
					{
						data.getDataSource().getCurrentRootNode().setExecution(data.getResponseNode().getExecution());
					}
					else
					{
						data.getDataSource().getCurrentRootNode().setExecution((ExecutionNode) null);
					}
					
					// Called only after the settings and execution node have been replaced.
					controller.startLoadingAds();
				}
			}
		}

		// 回调请求结果
		ResponseState state = new ResponseState();
		// The ResponseState fields carry the HTTP status in retryCount, the cancelled flag in sent
		// and the cache flag in enabled.
		state.retryCount = data.getHttpStatus();
		state.sent = data.getCancelled();
		state.enabled = data.getCacheEnabled();
		// With a handler and forceRefresh, delivery goes through CallbackRunner on that handler's
		// thread. Otherwise the listener is called directly on the current thread, and with
		// neither nothing is reported.
		if(data.getHandler() != null && data.getForceRefresh())
		{
			data.getHandler().post(new CallbackRunner(this, "", data, state));
		}
		else if(data.getResponseListener() != null)
		{
			data.getResponseListener().onNodeChanged(state, data.getRequestNode(), data.getResponseNode());
		}
	}

	@Override
	public void preProcess(Object data)
	{
		RequestParams requestData = (RequestParams) data;
		handleResponse(requestData);
	}
}
