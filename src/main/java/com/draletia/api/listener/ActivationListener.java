package com.draletia.api.listener;

public interface ActivationListener<T> {
	void onSuccess(T data);

	void onFailure(ActivationError error);
}
