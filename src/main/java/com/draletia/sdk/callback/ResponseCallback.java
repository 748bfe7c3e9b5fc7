package com.draletia.sdk.callback;

public interface ResponseCallback<T> {
	void onSuccess(T result);

	void onError(RequestError error);
}
