package cn.dm.android.data.controller;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Reads the paging fields of a list answer.
 */
public final class ControllerHelper {

	private ControllerHelper() {
	}

	/** Adds the answer's "ids" (all ids of the list, in order) that the list does not hold yet. */
	public static void storeIds(String body, List<String> ids) {
		try {
			JSONArray array = new JSONObject(body).optJSONArray("ids");
			if (array == null) {
				return;
			}
			for (int i = 0; i < array.length(); i++) {
				String id = array.getString(i);
				if (!ids.contains(id)) {
					ids.add(id);
				}
			}
		} catch (Exception e) {
		}
	}

	/** A top-level string field of the answer, or "". */
	public static String getField(String body, String key) {
		try {
			return new JSONObject(body).optString(key, "");
		} catch (Exception e) {
			return "";
		}
	}
}
