/*
 * Decides how to reach the network from the active connection and sends requests over it.
 * getNetworkType sorts the connection into 0 for none, 1 for certain mobile access points and 3
 * for the rest. openConnection and applyProxy read that code to route an HttpURLConnection or an
 * Apache HttpClient through an HTTP proxy for codes 1 and 2. sendRequest posts a byte body with
 * fixed and per-request headers. It folds the status, the body, a marker header and any exception
 * into a ResponseData instead of throwing.
 */
package com.ad.view.builder.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.ad.view.builder.interceptor.RequestParams;
import com.ad.view.builder.info.StorageKeys;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

public class NetworkHelper {
	private static final String tag = NetworkHelper.class.getSimpleName();

	public static int getNetworkType(Context context) {
		// Any failure, including a missing connectivity service, leaves the result at 0.
		int result = 0;
		try {
			// 得到连接管理器对象
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				int networkType = activeNetInfo.getType();
				if (networkType == ConnectivityManager.TYPE_WIFI) {
					result = 3;
				} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
					// On mobile, the result is 1 only when the lowercased extra info equals one of
					// three fixed values; any other value, or none at all, is treated like wifi
					// and gives 3.
					if (activeNetInfo.getExtraInfo() != null) {
						String extraInfo = activeNetInfo.getExtraInfo().toLowerCase();

						if (extraInfo.equals("A8E4EF1A9DA5B59B") || extraInfo.equals("127CF2D19293A3E9")
								|| extraInfo.equals("BCBB8A54DEE1B784")) {
							result = 1;
						} else {
							result = 3;
						}
					} else {
						result = 3;
					}
				} else {
					result = 3;
				}
			} else {
				result = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public static ResponseData sendRequest(Context context, String url, RequestParams params) {
		HttpClient client = HttpClient2.getHttpClient();
		applyProxy(context, client);
		ResponseData result = new ResponseData();
		try {
			HttpPost postMethod = new HttpPost(url);
			postMethod.addHeader(StorageKeys.REQUEST_HEADER_NAME, StorageKeys.REQUEST_HEADER_VALUE);
			// Cache mode 1 adds the check header to the request; the same header name in the
			// response sets headerFound to 1.
			if (params.getCacheMode() == 1) {
				postMethod.addHeader(StorageKeys.CHECK_HEADER_NAME, "1");
			}
			postMethod.addHeader(StorageKeys.CLIENT_HEADER_NAME, StorageKeys.CLIENT_HEADER_VALUE);
			postMethod.addHeader(StorageKeys.PARAMS_HEADER_NAME, params.getUserId());
			ByteArrayEntity entity = new ByteArrayEntity(params.getRequestBody());
			postMethod.setEntity(entity);
			HttpResponse response = client.execute(postMethod);

			Header header = response.getFirstHeader(StorageKeys.CHECK_HEADER_NAME);
			if (header != null && header.getValue() != null) {
				result.headerFound = 1;
			}

			result.statusCode = response.getStatusLine().getStatusCode();
			// Reads the whole response body into memory.
			result.body = EntityUtils.toByteArray(response.getEntity());
		} catch (Exception e) {
			e.printStackTrace();

			// Failures are returned, not thrown: statusCode is 0, the exception is set, and the
			// body stays null.
			result.exception = e;
			result.statusCode = 0;
		}
		return result;
	}

	/**
	 * 根据网络类型打开连接，需要时经由代理
	 * @param context
	 *            上下文
	 * @param urlPath
	 *            请求地址
	 * @throws IOException
	 */
	public static HttpURLConnection openConnection(Context context, String urlPath) throws IOException {
		// For codes 1 and 2 the connection goes through an HTTP proxy at the system default host,
		// or a fixed address when none is set, on the port from Proxy.getPort. Every other code
		// connects directly.
		HttpURLConnection conn = null;
		switch (NetworkHelper.getNetworkType(context)) {
		case 1:
			 String host = Proxy.getDefaultHost();
			 host = host == null ? "10.0.0.172" : host;
			 int port = Proxy.getPort(context);
			 SocketAddress sa = new InetSocketAddress(host, port);
			 java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, sa);
			 conn = (HttpURLConnection) new URL(urlPath).openConnection(proxy);
			break;
		case 2:
			host = android.net.Proxy.getDefaultHost();
			host = host == null ? "10.0.0.200" : host;
			port = Proxy.getPort(context);
			sa = new InetSocketAddress(host, port);
			proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, sa);
			conn = (HttpURLConnection) new URL(urlPath).openConnection(proxy);
			break;
		case 3:
			conn = (HttpURLConnection) new URL(urlPath).openConnection();
			break;
		default:
			conn = (HttpURLConnection) new URL(urlPath).openConnection();
			break;
		}
		return conn;
	}
	/**
	 * 根据网络类型为请求客户端设置代理
	 * 
	 * @param context
	 *            上下文
	 * @param httpClient
	 *            请求客户端
	 */
	public static void applyProxy(Context context, HttpClient httpClient) {
		// Sets the client's default proxy. For code 1 the port is fixed at 80; for code 2 both
		// host and port come from the system. Codes other than 1 and 2 leave the client's
		// parameters unchanged.
		switch (NetworkHelper.getNetworkType(context)) {
		case 1:	
			// 根据主机名和端口号创建HttpHost对象
			String host = android.net.Proxy.getDefaultHost();
			host = host == null ? "10.0.0.172" : host;
			android.net.Proxy.getPort(context);
			HttpHost proxy=new HttpHost(host, 80);  
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy); 			
			break;
		case 2:
			// 根据主机名和端口号创建HttpHost对象  
			host = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getPort(context);
			proxy=new HttpHost(host, port);  
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);  

			break;
		}
	}
}
