/*
 * Gson type token that captures UserInfo so stored user info can be deserialized; the held cache
 * reference is not read here.
 */
package com.ad.cover.cache;

import com.ad.view.builder.model.UserInfo;

class UserInfoCacheType extends com.google.gson.reflect.TypeToken<UserInfo>{
		
	final CoverDataCache cache;
	UserInfoCacheType(CoverDataCache cache){
		super();
		this.cache=cache;
	}
}
