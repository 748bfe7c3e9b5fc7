package com.draletia.sdk.callback;

public class RequestError {
	public final int code;
	public final String message;

	public RequestError(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
