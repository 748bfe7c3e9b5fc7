/*
 * Gson TypeToken subclass that captures SettingNode's Type for SettingCache reads.
 */
package com.ad.view.builder.cache;

import com.ad.view.builder.model.ad.node.SettingNode;

class SettingNodeTypeToken extends com.google.gson.reflect.TypeToken<SettingNode>{
	final SettingCache cache;

	SettingNodeTypeToken(SettingCache settingCache){
		super();
		this.cache = settingCache;
	}
}
