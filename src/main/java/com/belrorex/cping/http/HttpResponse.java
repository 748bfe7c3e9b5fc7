package com.belrorex.cping.http;

import java.io.InputStream;
import java.util.Map;

/** One HTTP request and its answer. */
public interface HttpResponse {
	void setListener(ResponseListener listener);

	Map getRequestHeaders();

	/** Header name to its first value. */
	Map getResponseHeaders();

	int getResponseCode();

	InputStream getInputStream();

	Exception getException();

	/** Closes the connection. */
	void finish();
}
