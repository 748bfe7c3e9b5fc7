package com.draletia.api.listener;

public enum ActivationError {
	NET_ERROR("网络错误"), DUPLICATE_ACTIVATION("重复激活"), ACTIVATION_FAILURE("激活失败"), ADVERTSING_EXPIRED("广告已过期");

	public final String message;

	ActivationError(String message) {
		this.message = message;
	}
}
