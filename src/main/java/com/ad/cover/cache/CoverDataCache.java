/*
 * Cache interceptor that keeps stored user info and ad lists apart by show style. When the ad node
 * carries a show style, each key is the shared storage key with that style appended; without one,
 * the base interceptor's behaviour is used. getUserInfo and loadRootNode read with the same key
 * scheme that storeList writes with, so style-1 and style-2 lists go to different keys.
 */
package com.ad.cover.cache;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.interceptor.ActionInterceptor;
import com.ad.view.builder.interceptor.RequestParams;
import com.ad.view.builder.model.UserInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.util.LogUtil;

import java.util.List;

public class CoverDataCache extends ActionInterceptor{

	private final String tag=CoverDataCache.class.getSimpleName();
	public CoverDataCache() {
		super();
	}


	@Override
	protected UserInfo getUserInfo(RequestParams params){
		LogUtil.log(tag, "getUserInfoFromeCache");
	
		UserInfo userinfo=null;
		// The style is read from the request node here, but storeList reads it from the root node
		// it is given, so both must carry the same style for a read to find what was written.
		final Integer showStyle=params.getRequestNode().getAd().getShowStyle();
		if(showStyle==null){
			userinfo=AdController.getUserInfo(params.getLoader());
		}else{
			// Example: style 2 reads userInfoKey followed by "2". A miss yields an empty UserInfo
			// rather than null.
			userinfo= (UserInfo) params.getLoader().getValue(StorageKeys.userInfoKey+showStyle.intValue(), new UserInfoCacheType(this).getType());
			if(userinfo==null){
				userinfo=new UserInfo();
			}
		}
		
		return userinfo;
	}
	
	@Override
	protected RootNode<?> loadRootNode(RequestParams params, String sign){
		LogUtil.log(tag, "getAdListRootNodeFromeCache");
		
		RootNode<?> root=null;
		
		final Integer showStyle=params.getRequestNode().getAd().getShowStyle();
		if(showStyle==null){
			root=super.loadRootNode(params, sign);
		}else{
			// Whenever a style is set, the incoming sign is replaced.
			sign=StorageKeys.adListKey+showStyle;
			root=super.loadRootNode(params, sign);
		}
		return root;
	}

	
	@Override
	protected void storeList(RequestParams params,RootNode<?> root,List<?> adList,int expiredTime){
		LogUtil.log(tag, "saveAdListRootNodeToCache");
		
		Integer showStyle=root.getAd().getShowStyle();
		if(showStyle==null){
			super.storeList(params, root, adList, expiredTime);
		}else{
			final String sign=StorageKeys.adListKey+showStyle.intValue();
			// Writes straight to the loader with an expiry instead of calling the base storeList.
			params.getLoader().putWithExpiry(sign, adList, expiredTime);
		}
	}
	
}
