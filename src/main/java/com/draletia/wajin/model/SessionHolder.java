package com.draletia.wajin.model;

public class SessionHolder {
	public static  String accessToken;

	public static  String userName;

	public static  String channelId;

	/**
	 * @return the accessToken
	 */
	public static  String getAccessToken() {
		return accessToken;
	}

	/**
	 * @param accessToken the accessToken to set
	 */
	public static  void setAccessToken(String accessToken) {
		SessionHolder.accessToken = accessToken;
	}

	/**
	 * @return the userName
	 */
	public static  String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public static  void setUserName(String userName) {
		SessionHolder.userName = userName;
	}

	/**
	 * @return the channelId
	 */
	public static  String getChannelId() {
		return channelId;
	}

	/**
	 * @param channelId the channelId to set
	 */
	public static  void setChannelId(String channelId) {
		SessionHolder.channelId = channelId;
	}

}
