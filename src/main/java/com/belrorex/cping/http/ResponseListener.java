package com.belrorex.cping.http;

public interface ResponseListener {
	/** responseCode: the HTTP status, or -3 (request failed), -4 (reading failed), -2 (cancelled). */
	void onResponse(HttpResponse response, int responseCode);
}
