package com.belrorex.cping.http;

/** The address of one request. */
public class HttpUrl {
	public final String url;

	public HttpUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return url;
	}
}
