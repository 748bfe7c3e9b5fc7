package com.ad.view.builder.net;

/**
 * Result of NetworkHelper.sendRequest; statusCode 0 means the request failed and exception holds
 * the cause.
 */
public class ResponseData {
	public String message;
	/**
	 * 状态码
	 */
	public int statusCode;
	/**
	 * 响应中是否带有标记Header： 0 - 不存在; 1 - 存在
	 */
	public int headerFound;
	/**
	 * 请求异常
	 */
	public Exception exception;
	/**
	 * 响应数据
	 */
	public byte[] body;
}
