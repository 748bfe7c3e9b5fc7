package com.draletia.api.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.draletia.api.listener.ActivationError;
import com.draletia.api.listener.ActivationListener;
import com.draletia.model.DownloadTask;
import com.draletia.sdk.callback.RequestError;
import com.draletia.sdk.callback.ResponseCallback;
import com.draletia.sdk.model.RewardResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * The SDK's server calls: the device's user id, the offer page address, pending rewards, and the
 * activation of an installed offer. (sdk.manager.PushManager's callers use this class too.)
 */
public class PushManager {
	static final String BASE_URL = "http://api.dianjin.example/";
	private static PushManager instance;
	private final Handler main = new Handler(Looper.getMainLooper());

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public static PushManager getDefault() {
		return getInstance();
	}

	/** A random id made on first use and kept in the SDK's preferences. */
	public synchronized int getUserId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("draletia_sdk", Context.MODE_PRIVATE);
		int id = prefs.getInt("uid", 0);
		if (id == 0) {
			id = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
			prefs.edit().putInt("uid", id).commit();
		}
		return id;
	}

	public String getWallUrl(Context context) {
		return BASE_URL + "wall?uid=" + getUserId(context);
	}

	/** Asks for the points earned since the last request; no points is an error (code 0), a failed request code -1. */
	public void requestReward(final Context context, final ResponseCallback<RewardResult> callback) {
		new Thread("draletia-reward") {
			@Override
			public void run() {
				try {
					JSONObject json = new JSONObject(get(BASE_URL + "reward?uid=" + getUserId(context)));
					RewardResult result = new RewardResult();
					result.amount = json.optLong("amount", 0);
					if (result.amount > 0) {
						callback.onSuccess(result);
					} else {
						callback.onError(new RequestError(0, "no reward"));
					}
				} catch (Exception e) {
					callback.onError(new RequestError(-1, String.valueOf(e.getMessage())));
				}
			}
		}.start();
	}

	/** Reports the installed offer; the answer's code 0 is success, 1 a repeat, 3 an expired offer. */
	public void activate(final Context context, final DownloadTask task, final ActivationListener<Object> listener) {
		new Thread("draletia-activate") {
			@Override
			public void run() {
				ActivationError error;
				JSONObject json = null;
				try {
					json = new JSONObject(get(BASE_URL + "activate?uid=" + getUserId(context) + "&pkg="
							+ URLEncoder.encode(task.taskId, "UTF-8")));
					int code = json.optInt("code", 2);
					error = code == 0 ? null : code == 1 ? ActivationError.DUPLICATE_ACTIVATION
							: code == 3 ? ActivationError.ADVERTSING_EXPIRED : ActivationError.ACTIVATION_FAILURE;
				} catch (Exception e) {
					error = ActivationError.NET_ERROR;
				}
				final ActivationError result = error;
				final Object data = json;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							listener.onSuccess(data);
						} else {
							listener.onFailure(result);
						}
					}
				});
			}
		}.start();
	}

	private static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("http " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
