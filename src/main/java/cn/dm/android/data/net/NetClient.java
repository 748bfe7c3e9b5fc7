package cn.dm.android.data.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.dm.android.data.listener.DataListener;
import cn.dm.android.model.AowModel;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.tools.NetworkType;
import cn.dm.android.tools.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts one request to the offer wall server on its own thread, with the publisher and user id added,
 * and hands the answer to the listener on the main thread.
 */
public class NetClient {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final Context mContext;

	public NetClient(Context context) {
		mContext = context;
	}

	public final void requestUrl(DataListener listener, String url) {
		request(listener, null, url);
	}

	public final void request(final DataListener listener, HashMap<String, String> params, final String url) {
		if (NetworkUtil.getNetworkType(mContext) == NetworkType.NETWORN_NONE) {
			deliver(listener, null, new ErrorInfo("", "network unavailable"));
			return;
		}
		final HashMap<String, String> all = new HashMap<String, String>();
		all.put("pid", ApiConfig.getPublisherId());
		all.put("uid", ApiConfig.getUserId());
		if (params != null) {
			all.putAll(params);
		}
		new Thread("dm-net") {
			@Override
			public void run() {
				try {
					deliver(listener, new AowModel(post(url, all)), null);
				} catch (Exception e) {
					deliver(listener, null, new ErrorInfo("", String.valueOf(e.getMessage())));
				}
			}
		}.start();
	}

	public final void report(DataListener listener, HashMap<String, String> params, String url) {
		request(listener, params, url);
	}

	private static void deliver(final DataListener listener, final AowModel result, final ErrorInfo error) {
		if (listener == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					listener.onError(error);
				} else {
					listener.onResult(result);
				}
			}
		});
	}

	private static String post(String url, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			throw new Exception("http " + code);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		in.close();
		conn.disconnect();
		return buf.toString("UTF-8");
	}
}
