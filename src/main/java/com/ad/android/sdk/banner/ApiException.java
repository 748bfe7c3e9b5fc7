package com.ad.android.sdk.banner;

/**
 * The score server refused a call; the message is the server's msg.
 */
public class ApiException extends Exception {

	public ApiException(String message) {
		super(message);
	}
}
