package com.draletia.wajin.util;

import android.content.Context;
import android.util.Log;

import com.draletia.wajin.exception.LoadRetryException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与挖金服务器通信：表单 POST（UTF-8），JSON 应答，会话由同一个客户端的 cookie 保持。
 */
public class HttpUtil {
	public static final String SERVER_URL = "http://www.app-server.example/";

	public static Context context;

	private static DefaultHttpClient client;

	private static synchronized DefaultHttpClient getClient() {
		if (client == null) {
			SchemeRegistry schemes = new SchemeRegistry();
			schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			BasicHttpParams httpParams = new BasicHttpParams();
			client = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParams, schemes), httpParams);
			client.setCookieStore(new BasicCookieStore());
		}
		return client;
	}

	/** 丢弃会话（cookie），下次请求使用新的客户端。 */
	public static synchronized void resetClient() {
		client = null;
	}

	/** 同步请求，返回服务器的 JSON 应答。 */
	public static JSONObject postForJson(String action, Map<String, String> params) throws LoadRetryException {
		HttpPost post = new HttpPost(SERVER_URL + action);
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (e.getValue() != null) pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
				}
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = getClient().execute(post);
			String text = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new LoadRetryException("服务器错误:" + response.getStatusLine().getStatusCode());
			}
			return new JSONObject(text);
		} catch (LoadRetryException e) {
			throw e;
		} catch (JSONException e) {
			throw new LoadRetryException("数据格式错误");
		} catch (Exception e) {
			Log.d("HttpUtil", action + ":" + e);
			throw new LoadRetryException("网络连接失败");
		}
	}

	/** 在工作线程上请求，结果交给 callback（在该工作线程上调用）。 */
	public static void postAsync(final String action, final Map<String, String> params, final ResponseCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json;
				try {
					json = postForJson(action, params);
				} catch (LoadRetryException e) {
					callback.onError(e.getMessage());
					return;
				}
				callback.onSuccess(json);
			}
		}).start();
	}

	/** 与 postAsync 相同，但 params 中 key 的值经 JiamiUtil.encrypt 加密后发送。 */
	public static void postAsyncEncrypted(String action, Map<String, String> params, ResponseCallback callback, String key) {
		Map<String, String> sent = new HashMap<String, String>(params);
		sent.put(key, "" + JiamiUtil.encrypt(Integer.parseInt(params.get(key))));
		postAsync(action, sent, callback);
	}
}
