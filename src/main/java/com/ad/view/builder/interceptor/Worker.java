/*
 * Single-step hook, implemented raw by RequestProcessor and CacheLoader, which cast the Object
 * argument.
 */
package com.ad.view.builder.interceptor;

/**
 * 处理器、提取器，都使用此接口
 * 
 */
public interface Worker<T>
{
	public void preProcess(T data);
}
