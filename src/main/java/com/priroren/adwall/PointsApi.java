/*
 * Sends every points-wall request as a form-encoded HTTP POST and parses the replies through
 * ResponseParser. Each method runs the same steps: return early when DeviceParams reports network
 * type -1, build a name/value list from DeviceParams, copy it into a JSONObject, then clear the
 * list and reuse it for the outgoing fields "d" and "p". The post uses 60-second connect and read
 * timeouts. Only a 200 reply is parsed; any other status or caught exception ends in null or a
 * silent return. syncPackages is the one method that feeds WallManager, whose packages the adapter
 * and PointsRefreshTask match against.
 */
package com.priroren.adwall;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class PointsApi {
	/**
	 * Created lazily by getInstance on first use; the class holds no other state, and each call
	 * builds its own HTTP client.
	 */
	private static PointsApi instance = null;

	private PointsApi() {
	}

	static PointsApi getInstance() {
		if (instance == null) {
			instance = new PointsApi();
		}
		return instance;
	}

	/**
	 * Posts the points to Config.addPrintsUrl and returns the parsed score result. It returns null
	 * when offline, when appKey equals "0004", on a non-200 status or on any exception. appKey
	 * must be non-null because equals is called on it.
	 */
	PointsResult addPoints(Context context, int points, String appKey) {
		if (DeviceParams.getNetworkType(context) == -1) {
			return null;
		}
		if (appKey.equals("0004")) {
			return null;
		}
		HttpPost httpPost = new HttpPost(Config.addPrintsUrl);
		List<NameValuePair> localList = DeviceParams.buildParamsLegacy(context);
		// Inserted at index 0 of the list from buildParamsLegacy, before the list is copied into
		// JSON.
		localList
				.add(0, new BasicNameValuePair("addpoint", points + ""));

		/* post message */
		JSONObject params = new JSONObject();
		// A pair that JSONObject.put rejects is skipped instead of failing the request; pairs that
		// share a name overwrite each other, and the last one wins.
		for (NameValuePair item : localList) {
			try {
				params.put(item.getName(), item.getValue());
			} catch (JSONException e) {
				continue;
			}
		}
		// The same list object is emptied and refilled with the form fields, so the plain
		// parameters never go into the body directly.
		localList.clear();

		try {
			// The JSON text goes through CryptoUtil.desEncrypt with Config.userId as first
			// argument. "p" is DeviceParams.processId in Base64 with no line breaks and the
			// URL-safe alphabet ('-' and '_' instead of '+' and '/'). If either step throws, the
			// empty catch lets the post go out with whatever fields were added.
			String dEnc = CryptoUtil.desEncrypt(Config.userId, params
					.toString().getBytes());
			localList.add(new BasicNameValuePair("d", dEnc));
			String pEnc = Base64.encodeToString(DeviceParams.processId
					.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
			localList.add(new BasicNameValuePair("p", pEnc));
		} catch (Exception e2) {
		}

		/* send message */
		try {
			// A new DefaultHttpClient is built per call; timeouts are in milliseconds, so 60000
			// allows one minute to connect and one minute between reads.
			httpPost.setEntity(new UrlEncodedFormEntity(localList, HTTP.UTF_8));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				// The body is decoded as UTF-8 before parsing; any other status falls through to
				// the final null.
				String data = EntityUtils.toString(response.getEntity(), "utf-8");
				return ResponseParser.parseScoreResponse(data, "utf-8", "");
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}

		return null;

	}

	/**
	 * Same request shape as addPoints without the extra pair, sent to Config.showPrintsUrl and
	 * parsed with parsePointsResponse.
	 */
	PointsResult fetchBalance(Context context, String appKey) {
		if (DeviceParams.getNetworkType(context) == -1) {
			return null;
		}
		if (appKey.equals("0004")) {
			return null;
		}
		HttpPost httpPost = new HttpPost(Config.showPrintsUrl);
		List<NameValuePair> localList = DeviceParams.buildParamsLegacy(context);

		/* post message */
		JSONObject params = new JSONObject();
		for (NameValuePair item : localList) {
			try {
				params.put(item.getName(), item.getValue());
			} catch (JSONException e) {
				continue;
			}
		}
		localList.clear();

		try {
			String dEnc = CryptoUtil.desEncrypt(Config.userId, params
					.toString().getBytes());
			localList.add(new BasicNameValuePair("d", dEnc));
			String pEnc = Base64.encodeToString(DeviceParams.processId
					.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
			localList.add(new BasicNameValuePair("p", pEnc));
		} catch (Exception e2) {
		}

		/* send message */
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(localList, HTTP.UTF_8));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String data = EntityUtils.toString(response.getEntity(), "utf-8");
				return ResponseParser.parsePointsResponse(data, "utf-8", "");
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Builds its list with DeviceParams.buildParams, adds publishId from Config.userKey and has no
	 * appKey check. Everything sits in one try, so a JSONException on any pair aborts the call
	 * with null instead of skipping that pair. LoadPackagesTask treats a null result and an empty
	 * list alike.
	 */
	List fetchPackages(Context context) {
		if (DeviceParams.getNetworkType(context) == -1)
			return null;

		HttpPost httpPost = new HttpPost(Config.jadUrl);
		try {
			List<NameValuePair> localList = DeviceParams.buildParams(context);
			localList.add(new BasicNameValuePair("publishId", Config.userKey));
			JSONObject params = new JSONObject();
			for (NameValuePair item : localList) {
				params.put(item.getName(), item.getValue());
			}
			localList.clear();

			String dEnc = CryptoUtil.desEncrypt(Config.userId, params
					.toString().getBytes());
			localList.add(new BasicNameValuePair("d", dEnc));
			String pEnc = Base64.encodeToString(DeviceParams.processId
					.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
			localList.add(new BasicNameValuePair("p", pEnc));

			httpPost.setEntity(new UrlEncodedFormEntity(localList, HTTP.UTF_8));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String data = EntityUtils.toString(response.getEntity(), "utf-8");
				return ResponseParser.parseAdList(data, "utf-8", "");
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Reports to Config.jadClickUrl and returns nothing; the status code is read and discarded, so
	 * callers cannot tell whether the report arrived.
	 */
	void reportActivity(Context context, String cmsID, String activityID,
			String appKey) {
		if (DeviceParams.getNetworkType(context) == -1)
			return;

		if (appKey.equals("0004"))
			return;

		HttpPost httpPost = new HttpPost(Config.jadClickUrl);
		List<NameValuePair> localList = DeviceParams.buildParamsLegacy(context);
		// List.add at index 1 needs the list from buildParamsLegacy to hold at least one pair,
		// otherwise IndexOutOfBoundsException is thrown before any request; after it, index 2 is
		// always valid.
		localList.add(1, new BasicNameValuePair("cms_id", cmsID));
		localList.add(2, new BasicNameValuePair("activity_id", activityID));

		/* post message */
		JSONObject params = new JSONObject();
		for (NameValuePair item : localList) {
			try {
				params.put(item.getName(), item.getValue());
			} catch (JSONException e) {
				continue;
			}
		}
		localList.clear();
		try {
			String dEnc = CryptoUtil.desEncrypt(Config.userId, params
					.toString().getBytes());
			localList.add(new BasicNameValuePair("d", dEnc));
			String pEnc = Base64.encodeToString(DeviceParams.processId
					.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
			localList.add(new BasicNameValuePair("p", pEnc));
		} catch (Exception e) {
			// Only this encoding failure is printed; the post still follows.
			e.printStackTrace();
		}

		/* send message */
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(localList, HTTP.UTF_8));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			httpClient.execute(httpPost).getStatusLine().getStatusCode();
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}

		return;
	}

	/**
	 * Same as reportActivity, but sent to Config.jadDownInstallUrl with the base list built by
	 * buildParamsWithTime from the caller's data.
	 */
	void reportActivityWithData(Context context, String cmsID, String activityID,
			String appKey, String data) {
		if (DeviceParams.getNetworkType(context) == -1)
			return;

		if (appKey.equals("0004"))
			return;

		HttpPost httpPost = new HttpPost(Config.jadDownInstallUrl);
		List<NameValuePair> localList = DeviceParams.buildParamsWithTime(context, data);
		localList.add(1, new BasicNameValuePair("cms_id", cmsID));
		localList.add(2, new BasicNameValuePair("activity_id", activityID));

		/* post message */
		JSONObject params = new JSONObject();
		for (NameValuePair item : localList) {
			try {
				params.put(item.getName(), item.getValue());
			} catch (JSONException e) {
				continue;
			}
		}
		localList.clear();
		try {
			String dEnc = CryptoUtil.desEncrypt(Config.userId, params
					.toString().getBytes());
			localList.add(new BasicNameValuePair("d", dEnc));
			String pEnc = Base64.encodeToString(DeviceParams.processId
					.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
			localList.add(new BasicNameValuePair("p", pEnc));
		} catch (Exception e) {
		}

		/* send message */
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(localList, HTTP.UTF_8));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			httpClient.execute(httpPost).getStatusLine().getStatusCode();
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Mirrors addPoints with a "consumepoint" pair, Config.clearPrintsUrl and
	 * parseExchangeResponse.
	 */
	PointsResult consumePoints(Context context, int points, String appKey) {
		if (DeviceParams.getNetworkType(context) == -1) {
			return null;
		}
		if (appKey.equals("0004")) {
			return null;
		}
		HttpPost httpPost = new HttpPost(Config.clearPrintsUrl);
		List<NameValuePair> localList = DeviceParams.buildParamsLegacy(context);
		localList
				.add(0, new BasicNameValuePair("consumepoint", points + ""));

		/* post message */
		JSONObject params = new JSONObject();
		for (NameValuePair item : localList) {
			try {
				params.put(item.getName(), item.getValue());
			} catch (JSONException e) {
				continue;
			}
		}
		localList.clear();

		try {
			String dEnc = CryptoUtil.desEncrypt(Config.userId, params
					.toString().getBytes());
			localList.add(new BasicNameValuePair("d", dEnc));
			String pEnc = Base64.encodeToString(DeviceParams.processId
					.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
			localList.add(new BasicNameValuePair("p", pEnc));
		} catch (Exception e2) {
		}

		/* send message */
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(localList, HTTP.UTF_8));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String data = EntityUtils.toString(response.getEntity(), "utf-8");
				return ResponseParser.parseExchangeResponse(data, "utf-8", "");
			}

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}

		return null;

	}

	/**
	 * The only request with no "p" field and no desEncrypt step: "d" is just the JSON text in
	 * URL-safe Base64. It has no appKey check, and any JSON error aborts the call with null.
	 */
	ConfigResponse fetchUserInfo(Context context) {
		if (DeviceParams.getNetworkType(context) == -1)
			return null;

		HttpPost httpPost = new HttpPost(Config.jadConfigUrl);
		try {
			List<NameValuePair> localList = DeviceParams.buildParamsLegacy(context);
			/* post message */
			JSONObject params = new JSONObject();
			for (NameValuePair item : localList) {
				params.put(item.getName(), item.getValue());
			}
			localList.clear();
			
			String encodedTime = Base64.encodeToString(params.toString().getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
			localList.add(new BasicNameValuePair("d", encodedTime));

			/* send message */
			httpPost.setEntity(new UrlEncodedFormEntity(localList, HTTP.UTF_8));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String data = EntityUtils.toString(response.getEntity(), "utf-8");
				return ResponseParser.parseConfig(data, "utf-8", "");
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Posts to Config.jadHeartBeatUrl and, on a 200 reply, turns each parsed AdRecord into a
	 * JifenPackage added to WallManager. Those ids are what mark list items as earned in
	 * PackageListAdapter and PointsRefreshTask.
	 */
	void syncPackages(Context context) {
		if (DeviceParams.getNetworkType(context) == -1)
			return;

		HttpPost httpPost = new HttpPost(Config.jadHeartBeatUrl);
		List<NameValuePair> localList = DeviceParams.buildParamsLegacy(context);
		/* post message */
		JSONObject params = new JSONObject();
		for (NameValuePair item : localList) {
			try {
				params.put(item.getName(), item.getValue());
			} catch (JSONException e) {
				continue;
			}
		}
		localList.clear();

		try {
			String dEnc = CryptoUtil.desEncrypt(Config.userId, params
					.toString().getBytes());
			localList.add(new BasicNameValuePair("d", dEnc));
			String pEnc = Base64.encodeToString(DeviceParams.processId
					.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
			localList.add(new BasicNameValuePair("p", pEnc));

			/* send message */
			httpPost.setEntity(new UrlEncodedFormEntity(localList, HTTP.UTF_8));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 60000);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String data = EntityUtils.toString(response.getEntity(), "utf-8");
				List<AdRecord> records = ResponseParser.parseAdRecords(data,
						"utf-8", "");
				if (!records.isEmpty()) {
					for (AdRecord record : records) {
						JifenPackage p = new JifenPackage();
						p.setCmsID(record.getCmsId());
						p.setActivityID(record.getActivityId());
						p.setPay(record.getPay());
						p.setUtil(record.getUtil());
						WallManager.getInstance().addPackage(p);
					}
				}
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (Exception e) {
		}
	}

}
