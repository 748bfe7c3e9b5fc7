package com.ad.view.builder.net;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP access of the SDK core (Apache httpclient): a client per request, and one pool of worker
 * threads that runs the request tasks.
 */
public class HttpClient2 {
	private static HttpClient2 instance;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized HttpClient2 getInstance() {
		if (instance == null) {
			instance = new HttpClient2();
		}
		return instance;
	}

	/** Runs a request task off the calling thread. */
	public void execute(Runnable task) {
		executor.execute(task);
	}

	/** A new client with 15 s connect and read timeouts; NetworkHelper may set its proxy. */
	public static HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 15000);
		return new DefaultHttpClient(params);
	}
}
