/*
 * Builds URL-encoded query strings for the ad server and turns its JSON replies into model
 * objects. The banner, insert and wall builders send the same device fields (identifiers, network
 * mode, screen size, user agent, time zone, orientation), with the wall builder adding a page
 * number; buildSignedParams adds a score and a hash signature over timestamp and ad unit. Every
 * parser treats a "code" of 200 as success: the ad parsers return null or an empty AdWallData
 * otherwise, while the score parsers throw ApiException carrying the server message.
 */
package com.ad.android.sdk.net;

import android.content.Context;
import android.os.Build;

import com.ad.android.sdk.banner.ApiException;
import com.ad.android.sdk.banner.DeviceInfo;
import com.ad.android.sdk.image.HashUtil;
import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.model.AdWallData;
import com.ad.android.sdk.model.ScoreResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AdApi {
	
	/**
	 * Returns null unless the body is an object with code 200 and a "data" object; malformed JSON
	 * throws JSONException, and valid JSON that is not an object fails the cast with
	 * ClassCastException.
	 */
	public static AdItem parseAdItem(String bodyJson) throws JSONException{
		AdItem item = null;
		Object json = new JSONTokener(bodyJson).nextValue();
		JSONObject jsobj = (JSONObject) json;
		int code = jsobj.optInt("code");
		if(200 == code){
			JSONObject data = jsobj.optJSONObject("data");
			if(null != data){
				item = new AdItem();
				item.setIconUrl(data.optString("imageurl"));
				item.setShowUrl(data.optString("impressedurl"));
				item.setClickUrl(data.optString("clickurl"));
				item.setWidth(data.optInt("swidth"));
				item.setHeight(data.optInt("sheight"));
				item.setImapMonitorUrl(data.optString("imapmonitorurl"));
				item.setClickMonitorUrl(data.optString("clickmonitorurl"));
			}
		}
		
		return item;
	}

	/**
	 * Encodes the default zone's short, non-daylight display name for the gmo parameter; if that
	 * throws it falls back to encoded GMT+08:00, and to plain GMT if UTF-8 is unavailable.
	 */
	private static String encodedTimeZone() {
        String timeZone;
        try {
            timeZone = URLEncoder.encode(TimeZone.getDefault().getDisplayName(false, 0), "UTF-8");
        } catch (Exception e) {
            try {
                timeZone = URLEncoder.encode("GMT+08:00", "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                timeZone = "GMT";
            }
        }
        return timeZone;
    }

    /**
     * Emits adpid, score, mac, imei, an empty gameid, ts, sdkversion and finally sign, with sign
     * carrying no trailing ampersand.
     */
    public static String buildSignedParams(int score, int unit, String adu, Context context)
            throws UnsupportedEncodingException {

        StringBuffer sb = new StringBuffer();
        sb.append("adpid=").append(URLEncoder.encode(adu, "UTF-8")).append("&");
        sb.append("score=").append(score).append("&");
        sb.append("mac=").append(URLEncoder.encode(DeviceInfo.getMac(context), "UTF-8"))
                .append("&");
        sb.append("imei=").append(URLEncoder.encode(DeviceInfo.getImei(context), "UTF-8"))
                .append("&");

        sb.append("gameid=").append("").append("&");

        // The clock is read once so ts and the signed value match; for t = 1000 and adu "abc",
        // sign hashes "1000abc" followed by the salt.
        long t = System.currentTimeMillis() / 1000;
        sb.append("ts=").append(t).append("&");
        sb.append("sdkversion=").append("3.0.0").append("&");

        sb.append("sign=").append(sign(adu, t));

        return sb.toString();
    }

	/**
	 * Unsigned variant with the same leading fields but no score or sign; sdkversion ends the
	 * string without a trailing ampersand.
	 */
	public static String buildParams(int unit, String adu, Context context) throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer();
		sb.append("adpid=").append(URLEncoder.encode(adu, "UTF-8")).append("&");
		sb.append("mac=").append(URLEncoder.encode(DeviceInfo.getMac(context))).append("&");
		sb.append("imei=").append(URLEncoder.encode(DeviceInfo.getImei(context))).append("&");
		sb.append("gameid=").append("").append("&");
		sb.append("ts=").append(System.currentTimeMillis() / 1000).append("&");
		sb.append("sdkversion=").append("3.0.0");

		return sb.toString();
	}

    /**
     * Produces a bare query string with no leading ? or trailing &; sourcetype is always 1 and
     * gameid carries browserId.
     */
    public static String buildBannerUrl(Context context, String adu, String browserId) throws UnsupportedEncodingException {

        StringBuffer sb = new StringBuffer();
        sb.append("adpid=").append(URLEncoder.encode(adu, "UTF-8")).append("&");
        sb.append("appid=").append(URLEncoder.encode(context.getPackageName(), "UTF-8")).append("&");
        sb.append("mac=").append(URLEncoder.encode(DeviceInfo.getMac(context), "UTF-8")).append("&");
        sb.append("imei=").append(URLEncoder.encode(DeviceInfo.getImei(context), "UTF-8")).append("&");
        sb.append("sourcetype=").append(1).append("&");
        sb.append("gameid=").append(URLEncoder.encode(browserId, "UTF-8")).append("&");

        // Network mode, screen size and orientation are appended as they are, without URL
        // encoding.
        sb.append("netmode=").append(DeviceInfo.getNetMode(context)).append("&");
        sb.append("swidth=").append(DeviceInfo.getScreenWidth(context)).append("&");
        sb.append("sheight=").append(DeviceInfo.getScreenHeight(context)).append("&");

        // userAgent and encodedTimeZone return already-encoded text, so it is appended without a
        // second encode, which would turn % into %25.
        sb.append("useragent=").append(AdApi.userAgent()).append("&");
        sb.append("imsi=").append(URLEncoder.encode(DeviceInfo.getImsi(context), "UTF-8")).append("&");
        sb.append("gmo=").append(AdApi.encodedTimeZone()).append("&");
        sb.append("orientation=").append(DeviceInfo.getOrientation(context)).append("&");

        sb.append("sdkversion=").append("3.0.0");

        return sb.toString();
    }

    /**
     * Same fields and order as buildBannerUrl, with page as the only extra parameter, placed just
     * before sdkversion.
     */
    public static String buildWallUrl(Context context, String adu, String browserId, int page)
            throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("adpid=").append(URLEncoder.encode(adu, "UTF-8")).append("&");
        sb.append("appid=").append(URLEncoder.encode(context.getPackageName(), "UTF-8")).append("&");
        sb.append("mac=").append(URLEncoder.encode(DeviceInfo.getMac(context), "UTF-8")).append("&");
        sb.append("imei=").append(URLEncoder.encode(DeviceInfo.getImei(context), "UTF-8")).append("&");
        sb.append("sourcetype=").append(1).append("&");
        sb.append("gameid=").append(URLEncoder.encode(browserId, "UTF-8")).append("&");

        sb.append("netmode=").append(DeviceInfo.getNetMode(context)).append("&");
        sb.append("swidth=").append(DeviceInfo.getScreenWidth(context)).append("&");
        sb.append("sheight=").append(DeviceInfo.getScreenHeight(context)).append("&");

        sb.append("useragent=").append(AdApi.userAgent()).append("&");
        sb.append("imsi=").append(URLEncoder.encode(DeviceInfo.getImsi(context), "UTF-8")).append("&");
        sb.append("gmo=").append(AdApi.encodedTimeZone()).append("&");
        sb.append("orientation=").append(DeviceInfo.getOrientation(context)).append("&");
        sb.append("page=").append(page).append("&");

        sb.append("sdkversion=").append("3.0.0");

        return sb.toString();
    }

    /**
     * Concatenates timestamp, ad unit and a fixed salt in that order, then hashes the result with
     * HashUtil.hash.
     */
    private static String sign(String adu, long l) {
        return HashUtil.hash(l + adu + "YOUR_SIGN_SALT");
    }

	/**
	 * Always returns a non-null AdWallData; list, unit, msg and hasNext are set only when code is
	 * 200 and "data" is an array, so any other reply yields a null list and hasNext false. Array
	 * entries that are not objects are skipped.
	 */
	public static AdWallData parseAdWall(String bodyJson) throws JSONException{
		AdWallData wall = new AdWallData();
		Object object = new JSONTokener(bodyJson).nextValue();
		JSONObject jsobj = (JSONObject) object;
		int code = jsobj.optInt("code");
		if(200 == code){
			JSONArray datas = jsobj.optJSONArray("data");
			List list = new ArrayList();
			if(null != datas){
				for(int i = 0; i < datas.length();i ++){
					JSONObject jsad = datas.optJSONObject(i);
					if(null != jsad){
						AdItem item = new AdItem();
						item.setIconUrl(jsad.optString("logo"));
						item.setName(jsad.optString("title"));
						item.setPackageName(jsad.optString("packagename"));
						item.setPresent(jsad.optString("actiondesc"));
						item.setScore(jsad.optInt("score"));
						item.setShowUrl(jsad.optString("impressedurl"));
						item.setClickUrl(jsad.optString("clickurl"));
						item.setCpaPostKey(jsad.optString("cpapostkey"));
						item.setDesDetail(jsad.optString("desdetail"));
						item.setDetailImgs(jsad.optString("detailimgs"));
						item.setSize(jsad.optString("appsize"));
						
						list.add(item);
					}
				}
				wall.setAdList(list);
				wall.setUnit(jsobj.optString("unit"));
				wall.setMsg(jsobj.optString("msg"));
				// hasnext is an integer flag: 1 means another page, and any other value or a
				// missing key (optInt gives 0) means none.
				wall.setHasNext(1 == jsobj.optInt("hasnext") ? true : false);
			}
		}
		return wall;
	}
	
	/**
	 * Builds brand/model/android/release and URL-encodes it; if that throws, a fixed device string
	 * is used, encoded, or left raw when UTF-8 is unsupported.
	 */
	private static String userAgent() {
        String str;
        try {
            str = URLEncoder.encode(Build.BRAND + "/" + Build.MODEL + "/" + "android/" + Build.VERSION.RELEASE,
                    "UTF-8");
        } catch (Exception e) {
            try {
                str = URLEncoder.encode("samsung/GT-I9500/android/4.4.2", "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                str = "samsung/GT-I9500/android/4.4.2";
            }
        }
        return str;
    }

    /**
     * Returns exactly the same query string as buildBannerUrl for the same inputs.
     */
    public static String buildInsertUrl(Context context, String adu, String browserId) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append("adpid=").append(URLEncoder.encode(adu, "UTF-8")).append("&");
        sb.append("appid=").append(URLEncoder.encode(context.getPackageName(), "UTF-8")).append("&");
        sb.append("mac=").append(URLEncoder.encode(DeviceInfo.getMac(context), "UTF-8")).append("&");
        sb.append("imei=").append(URLEncoder.encode(DeviceInfo.getImei(context), "UTF-8")).append("&");
        sb.append("sourcetype=").append(1).append("&");
        sb.append("gameid=").append(URLEncoder.encode(browserId, "UTF-8")).append("&");

        sb.append("netmode=").append(DeviceInfo.getNetMode(context)).append("&");
        sb.append("swidth=").append(DeviceInfo.getScreenWidth(context)).append("&");
        sb.append("sheight=").append(DeviceInfo.getScreenHeight(context)).append("&");

        sb.append("useragent=").append(AdApi.userAgent()).append("&");
        sb.append("imsi=").append(URLEncoder.encode(DeviceInfo.getImsi(context), "UTF-8")).append("&");
        sb.append("gmo=").append(AdApi.encodedTimeZone()).append("&");
        sb.append("orientation=").append(DeviceInfo.getOrientation(context)).append("&");

        sb.append("sdkversion=").append("3.0.0");

        return sb.toString();
    }

    /**
     * Any code other than 200 becomes an ApiException carrying the server's msg; on success score
     * defaults to 0 when absent.
     */
    public static ScoreResult parseScoreResult(String result) throws ApiException, JSONException {
        JSONObject obj = (JSONObject) new JSONTokener(result).nextValue();
        ScoreResult scoreResult = new ScoreResult();
        if (null == obj) {
            throw new ApiException("null");
        }

        if (200 != obj.optInt("code")) {
            throw new ApiException(obj.optString("msg"));
        }

        scoreResult.setScore(obj.optInt("score"));
        scoreResult.setMsg(obj.optString("msg"));

        return scoreResult;
    }

    /**
     * Like parseScoreResult but returns only the score, so a code-200 reply with no score yields
     * 0.
     */
    public static int parseScore(String result) throws ApiException, JSONException {
        JSONObject obj = (JSONObject) new JSONTokener(result).nextValue();
        if (null == obj) {
            throw new ApiException("null");
        }
        if (200 != obj.optInt("code")) {
            throw new ApiException(obj.optString("msg"));
        }

        return obj.optInt("score");
    }
}
