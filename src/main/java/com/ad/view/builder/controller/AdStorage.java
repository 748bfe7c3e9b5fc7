package com.ad.view.builder.controller;

import com.ad.view.builder.AdNodeFactory;
import com.ad.view.builder.cache.SettingCache;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.bean.AdInfo;

import java.util.List;

/**
 * Reads a type's stored ad list.
 */
public class AdStorage {
	public static List<AdInfo> getAdList(SettingCache store, int adType) {
		return store == null ? null : (List<AdInfo>) store.getValue(StorageKeys.adListKey, AdNodeFactory.getAdListType(adType));
	}
}
