package com.og.appmob;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the appmob server, read from its JSON (the list, the prefetched interstitial and the
 * stored download records). adtype 1 is an app to download, any other value a web page.
 */
public final class AdInfo implements Serializable {
	private String rawJson;
	private String token;
	private String pkg;
	private String title;
	private String title2;
	private String brief;
	private String desc;
	private String iconUrl;
	private String imgUrl;
	private String fileUrl;
	private String clickUrl;
	private String fileSize;
	private String versionName;
	private String product;
	private ArrayList showImages = new ArrayList();
	private int adType;
	private int type;
	private int clickFlag;
	private int downFlag;
	private int userFlag;
	private int positionFlag;
	private boolean shown;
	private long lastShowTime;

	public AdInfo(String json) throws JSONException {
		parse(json);
	}

	/** For stored records: a record that no longer parses gives an empty ad. */
	AdInfo(String json, byte stored) {
		try {
			parse(json);
		} catch (JSONException e) {
			rawJson = json;
		}
	}

	private void parse(String json) throws JSONException {
		rawJson = json;
		JSONObject o = new JSONObject(json);
		token = o.optString("ps");
		pkg = o.optString("pkg");
		title = o.optString("title");
		title2 = o.optString("title2");
		brief = o.optString("brief");
		desc = o.optString("desc");
		iconUrl = o.optString("icon");
		imgUrl = o.optString("img");
		fileUrl = o.optString("url");
		clickUrl = o.optString("clickurl");
		fileSize = o.optString("size");
		versionName = o.optString("ver");
		product = o.optString("product");
		JSONArray shots = o.optJSONArray("shots");
		for (int i = 0; shots != null && i < shots.length(); i++) {
			showImages.add(shots.getString(i));
		}
		adType = o.optInt("adtype", 1);
		type = o.optInt("type");
		clickFlag = o.optInt("clickflag", 1);
		downFlag = o.optInt("downflag");
		userFlag = o.optInt("userflag", 1);
		positionFlag = o.optInt("posflag", 2);
	}

	public String getRawJson() { return rawJson; }
	public String getToken() { return token; }
	public String getPkg() { return pkg; }
	public String getTitle() { return title; }
	public String getTitle2() { return title2; }
	public String getBrief() { return brief; }
	public String getDesc() { return desc; }
	public String getIconUrl() { return iconUrl; }
	public String getImgUrl() { return imgUrl; }
	public String getFileUrl() { return fileUrl; }
	public String getClickUrl() { return clickUrl; }
	public String getFileSize() { return fileSize; }
	public String getVersionName() { return versionName; }
	public String getProduct() { return product; }
	public List getShowImages() { return showImages; }
	public int getAdType() { return adType; }
	/** Above 0: the installed app is followed up (InstalledAppsInfoTask). */
	public int getType() { return type; }
	public int getClickFlag() { return clickFlag; }
	public int getDownFlag() { return downFlag; }
	/** Colour of the slide's button, 1 to 4. */
	public int getUserFlag() { return userFlag; }
	/** Place of the slide's button: 1 left, 2 centre, 3 right. */
	public int getPositionFlag() { return positionFlag; }
	/** Whether the user has opened this ad's detail page. */
	public boolean isShown() { return shown; }
	public void markAdTypeDone() { shown = true; }
	public long getLastShowTime() { return lastShowTime; }
	public void setLastShowTime(long time) { lastShowTime = time; }
}
