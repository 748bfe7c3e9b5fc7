package cn.dm.android.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One offer (or follow-up task) of the wall: the app to install and the points it earns.
 */
public class AOWObject {
	public int id;
	public String name;
	public String description;
	public String packageName;
	public String downloadUrl;
	public String logoUrl;
	public long size;
	public int point;

	static AOWObject parse(JSONObject json) {
		AOWObject o = new AOWObject();
		o.id = json.optInt("id");
		o.name = json.optString("name");
		o.description = json.optString("desc");
		o.packageName = json.optString("pkg");
		o.downloadUrl = json.optString("url");
		o.logoUrl = json.optString("logo");
		o.size = json.optLong("size");
		o.point = json.optInt("point");
		return o;
	}

	/** The offers of a list page; an empty list when the body holds none. */
	public static List<AOWObject> parser_list(String body) {
		List<AOWObject> list = new ArrayList<AOWObject>();
		try {
			JSONArray offers = new JSONObject(body).getJSONArray("offers");
			for (int i = 0; i < offers.length(); i++) {
				list.add(parse(offers.getJSONObject(i)));
			}
		} catch (Exception e) {
		}
		return list;
	}

	/** The offer of a detail answer, or null. */
	public static AOWObject parser_detail(String body) {
		try {
			return parse(new JSONObject(body).getJSONObject("offer"));
		} catch (Exception e) {
			return null;
		}
	}
}
