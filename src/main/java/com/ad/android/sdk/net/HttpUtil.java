package com.ad.android.sdk.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * The SDK's HTTP calls to the ad servers (plain GETs). get answers "fail" for any status but 200.
 */
public class HttpUtil {

	private static final int TIMEOUT = 15000;
	private static HttpUtil instance;
	private final Context context;

	private HttpUtil(Context context) {
		this.context = context;
	}

	public static synchronized HttpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new HttpUtil(context);
		}
		return instance;
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setInstanceFollowRedirects(true);
		return conn;
	}

	private int status(HttpURLConnection conn) throws IOException {
		try {
			return conn.getResponseCode();
		} catch (SocketTimeoutException e) {
			throw new ConnectTimeoutException(e.getMessage());
		}
	}

	/** The body of a 200 answer as UTF-8 text, or "fail". */
	public String get(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			if (status(conn) != HttpURLConnection.HTTP_OK) {
				return "fail";
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(in, out);
				return new String(out.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/** Calls a report address (impression, click); the answer is not read. */
	public void send(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			status(conn);
		} finally {
			conn.disconnect();
		}
	}

	/** Tells the server that an offer's download is done; true when it took it (status 200). */
	public boolean sendCpaPost(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			return status(conn) == HttpURLConnection.HTTP_OK;
		} finally {
			conn.disconnect();
		}
	}

	/** Saves a 200 answer's body into the file; false for any other status. */
	public boolean download(String url, File file) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			if (status(conn) != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			return true;
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
