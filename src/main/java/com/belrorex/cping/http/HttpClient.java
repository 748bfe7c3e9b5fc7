package com.belrorex.cping.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one GET request (execute, on the caller's thread) with the request headers set on it, and hands
 * the answer to the listener. Headers whose names are no HTTP token can't be sent and are left out.
 */
public class HttpClient implements HttpResponse {
	private final HttpUrl url;
	private final Map<String, String> requestHeaders = new HashMap<String, String>();
	private final Map<String, String> responseHeaders = new HashMap<String, String>();
	private ResponseListener listener;
	private HttpURLConnection connection;
	private InputStream input;
	private Exception exception;
	private int responseCode;
	private volatile boolean cancelled;

	public HttpClient(Context context, HttpUrl url) {
		this.url = url;
	}

	@Override
	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	@Override
	public Map getRequestHeaders() {
		return requestHeaders;
	}

	@Override
	public Map getResponseHeaders() {
		return responseHeaders;
	}

	@Override
	public int getResponseCode() {
		return responseCode;
	}

	@Override
	public InputStream getInputStream() {
		return input;
	}

	@Override
	public Exception getException() {
		return exception;
	}

	public void execute() {
		try {
			connection = (HttpURLConnection) new URL(url.url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			for (Map.Entry<String, String> h : requestHeaders.entrySet()) {
				if (h.getKey().matches("[!#$%&'*+.^_`|~0-9A-Za-z-]+")) {
					connection.setRequestProperty(h.getKey(), h.getValue());
				}
			}
			responseCode = connection.getResponseCode();
			for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
				if (h.getKey() != null && !h.getValue().isEmpty()) {
					responseHeaders.put(h.getKey(), h.getValue().get(0));
				}
			}
			input = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
		} catch (IOException e) {
			exception = e;
			responseCode = -3;
		}
		if (cancelled) {
			responseCode = -2;
		}
		if (listener != null) {
			listener.onResponse(this, responseCode);
		}
	}

	/** Runs the request and reads the whole answer as text (null when it failed). */
	public String executeForText() {
		execute();
		if (input == null) {
			return null;
		}
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = input.read(b)) != -1;) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} catch (IOException e) {
			exception = e;
			responseCode = -4;
			return null;
		} finally {
			finish();
		}
	}

	@Override
	public void finish() {
		cancelled = true;
		if (connection != null) {
			connection.disconnect();
		}
	}
}
