/*
 * Gson type token for UserInfo that getLastAdId uses to read stored user info; the director field
 * is not read.
 */
package com.ad.cover.view;

import com.ad.view.builder.model.UserInfo;

class UserInfoDirectorType extends com.google.gson.reflect.TypeToken<UserInfo>{
	final CoverBusinssDirector director;
		
		UserInfoDirectorType(CoverBusinssDirector director){
			super();
			this.director=director;
		}
	}
