/*
 * Singleton that sends HTTP GET requests through HttpUtil, builds query strings with AdApi, and
 * parses replies with AdApi. A reply equal to "fail", ignoring case, counts as failure. The
 * ad-fetching methods return null on failure, reduceScore throws ApiException, and searchScore
 * returns null even though it declares ApiException. Reporting methods log errors and never throw.
 */
package com.ad.android.sdk.net;

import android.content.Context;

import com.ad.android.sdk.banner.ApiException;
import com.ad.android.sdk.image.Logger;
import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.model.AdWallData;
import com.ad.android.sdk.model.ScoreResult;

import java.io.IOException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

public class AdRequester {

	private static AdRequester instance;
	private Context context;

	private AdRequester(Context context) {
		this.context = context;
	}

	/**
	 * Not synchronized, so concurrent first calls can each build an instance; the context from the
	 * first call is kept.
	 */
	public static AdRequester getInstance(Context context) {
		if (instance == null) {
			instance = new AdRequester(context);
		}
		return instance;
	}

	/**
	 * A "fail" reply and the three caught exceptions all end at the final throw, whose message is
	 * the literal "null"; other runtime exceptions are not caught here.
	 */
	public int reduceScore(int account, int score, String device)
			throws ApiException {
		try {
			String params = AdApi.buildSignedParams(score, account, device,
					context);
			String url = "http://score.adserver.example/score/reducescore?" + params;
			String result = HttpUtil.getInstance(context).get(url);
			if (!result.equalsIgnoreCase("fail")) {
				Logger.info("subScore: " + result);
				return AdApi.parseScore(result);
			}
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		} catch (IOException e) {
			Logger.error(e.toString());
		}
		throw new ApiException("null");
	}

	/**
	 * The last catch also swallows runtime exceptions, so callers see only null for every kind of
	 * failure.
	 */
	public AdItem requestAds(String adu) {
		try {
			String url = AdApi.buildBannerUrl(context, adu, "");
			url = "http://request.adserver.example/rad?" + url;
			Logger.debug(url);
			String result = HttpUtil.getInstance(context).get(url);
			if (!result.equalsIgnoreCase("fail")) {
				Logger.debug(result);
				return AdApi.parseAdItem(result);
			}
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		} catch (IOException e) {
			Logger.error(e.toString());
		} catch (Exception e) {
			Logger.error(e.toString());
		}
		return null;
	}

	/**
	 * The page number goes into the wall query, so the caller controls paging; a null result means
	 * the page failed.
	 */
	public AdWallData requestAdsPage(String adu, int nextPage) {
		try {
			String url = AdApi.buildWallUrl(context, adu, "", nextPage);
			url = "http://request.adserver.example/rad?" + url;
			Logger.debug(url);
			String result = HttpUtil.getInstance(context).get(url);
			if (!result.equalsIgnoreCase("fail")) {
				Logger.debug(result);
				return AdApi.parseAdWall(result);
			}
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		} catch (IOException e) {
			Logger.error(e.toString());
		} catch (Exception e) {
			Logger.error(e.toString());
		}
		return null;
	}

	/**
	 * Unlike reduceScore, every failure returns null, so callers must check for null rather than
	 * rely on the declared exception.
	 */
	public ScoreResult searchScore(int accountId, String device)
			throws ApiException {
		try {
			String params = AdApi.buildParams(accountId, device, context);
			String url = "http://score.adserver.example/score/" + "searchscore?"
					+ params;
			String result = HttpUtil.getInstance(context).get(url);
			if (!result.equalsIgnoreCase("fail")) {
				Logger.info("getAssets: " + result);
				return AdApi.parseScoreResult(result);
			}
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		} catch (IOException e) {
			Logger.error(e.toString());
		}
		return null;
	}

	/**
	 * Uses the insert-ad query builder, but parses the reply as a single AdItem, the same as a
	 * banner.
	 */
	public AdItem requestAdList(String adId) {
		try {
			String url = AdApi.buildInsertUrl(context, adId, "");
			url = "http://request.adserver.example/rad?" + url;
			Logger.debug(url);
			String result = HttpUtil.getInstance(context).get(url);
			if (!result.equalsIgnoreCase("fail")) {
				Logger.debug(result);
				return AdApi.parseAdItem(result);
			}
		} catch (ConnectTimeoutException e) {
			Logger.error(e.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		} catch (IOException e) {
			Logger.error(e.toString());
		} catch (Exception e) {
			Logger.error(e.toString());
		}
		return null;
	}

	/**
	 * Returns HttpUtil's result, or false when any exception is thrown.
	 */
	public boolean reportCpaPost(String adId) {
		boolean ok = false;
		try {
			String url = "http://call.adserver.example/cpapost?cpapostkey=" + adId;
			ok = HttpUtil.getInstance(context).sendCpaPost(url);
		} catch (Exception e) {
			Logger.error("" + e.toString());
		}
		return ok;
	}

	/**
	 * A null or empty URL is skipped without a request, and send errors are only logged.
	 */
	public void reportEvent(String url) {
		if (url == null || "".equals(url)) {
			return;
		}
		try {
			HttpUtil.getInstance(context).send(url);
		} catch (Exception e) {
			Logger.error("" + e.toString());
		}
	}

}
