/*
 * Stores values as Gson JSON in a DiskCache named by the storage name, with one shared instance
 * per name from getInstance. Writes turn the data into JSON and store it, with an expiry or
 * through appendString. Reads parse the stored string back into the Type the caller gives. A
 * memory map mirrors values when memoryCacheEnabled is set. Setting nodes live under the fixed key
 * StringConstants.firstText.
 */
package com.ad.view.builder.cache;

import android.content.Context;

import com.ad.view.builder.model.ad.node.SettingNode;
import com.ad.view.builder.text.StringConstants;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingCache {
    /**
     * One instance per storage name, created lazily by getInstance.
     */
    private static Map<String, SettingCache> instances;

	private final String tag = SettingCache.class.getSimpleName();
	
	//Json数据解析器
	private final Gson serializer;
	
	//是否启用内存缓存
	private boolean memoryCacheEnabled;
	
	//持久化存储类
	private DiskCache storage;
	
	//内存缓存
	protected Map<String, Object> memoryCache;

	private SettingCache(Context context, String spName, boolean cacheInMemory){
		serializer = new Gson();
		memoryCache = new ConcurrentHashMap<String, Object>();
	    memoryCacheEnabled = false;
		storage = DiskCache.get(context, spName);
	}
	
    /**
     * Creates the map once under the class lock, then the instance for spName. A later call with
     * the same name returns the existing instance, whatever memoryCacheEnabled it passes.
     */
    public static SettingCache getInstance(Context context, String spName, boolean memoryCacheEnabled){
		if(instances == null){
			synchronized (SettingCache.class) {
				if(instances==null){
					instances = new ConcurrentHashMap<String, SettingCache>();
				}
			} 
		}
		SettingCache cache = instances.get(spName);
		if(cache == null){
			synchronized (spName) {
				cache = instances.get(spName);
				if (cache == null){
					cache = new SettingCache(context, spName, memoryCacheEnabled);
					instances.put(spName, cache);
				}
			} 
		}
		return cache;
	}
	
	/**
	 * Reads the node stored under StringConstants.firstText, typed through SettingNodeTypeToken;
	 * returns null when nothing is stored.
	 */
	public SettingNode loadSettingNode(){
		SettingNodeTypeToken token = new SettingNodeTypeToken(this);
    	Type settingNodeType = token.getType();
		return (SettingNode) readValue(StringConstants.firstText, settingNodeType);
	}
	
	/**
	 * Any exception from reading or parsing is swallowed, and null is returned.
	 */
	public <V> V getValue(String key, Type type){
		V value = null;
		try {
			value = readValue(key, type);
		} catch (Exception e) {}
		return value;
	}
	
	public void saveSettingNode(SettingNode settingNode){
		storeValue(StringConstants.firstText, settingNode, 0);
	}
	
	public void put(String key, Object data){
		putWithExpiry(key, data, -1);
	}
	
	/**
	 * A cacheTime of zero or less stores the value without expiry; put passes -1.
	 */
	public void putWithExpiry(String key, Object data, int cacheTime){
		storeValue(key, data, cacheTime);
	}
	
	@SuppressWarnings("unchecked")
	protected <V> V readValue(String key, Type type) {
		synchronized (key) {
		    V data = null;
		    if(memoryCacheEnabled){
		    	// A memory hit counts only while storage.exists still reports the key, so an
		    	// entry gone from disk is not served from memory.
		    	if(storage.exists(key)){
			    	data = (V) memoryCache.get(key);
					if(data != null){
						return data;
					}
		    	}
		    }

			String value = storage.readValidString(key);
			if(value!=null && !"".equals(value)){
				data = serializer.fromJson(value, type);
				if(memoryCacheEnabled){
					if(memoryCache.get(key) == null){
						memoryCache.put(key,  data);
					}
				}
			}
            return data;
		}
	}
	
	public void persistValue(String key, Object data, int cacheTime){
		writeValue(key, data, cacheTime);
	}
	
	protected void storeValue(String key, Object data, int cacheTime){
		synchronized (key) {
			String value = serializer.toJson(data);
			if (cacheTime>0){
				storage.writeStringWithExpiry(key, value, cacheTime);
			}else{
				storage.writeString(key, value);
			}
			if(memoryCacheEnabled){
				memoryCache.put(key,  data);
			}
		}
	}
	
	/**
	 * Unlike storeValue, this passes the expiry to appendString without checking its sign.
	 */
	protected void writeValue(String key, Object data, int expireTime){
		synchronized (key) {
			String value = serializer.toJson(data);
			// Stores the value with the given expiry (DiskCache.appendString).
			storage.appendString(key, value, expireTime);
			if(memoryCacheEnabled){
				memoryCache.put(key,  data);
			}
		}
	}
}
