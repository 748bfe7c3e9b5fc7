package cn.dm.android.model;

import org.json.JSONObject;

/**
 * The user's points on the offer wall: what is left to spend, and what was earned and spent in all.
 */
public class Point {
	public int point;
	public int total;
	public int consumed;

	/** Null when the body carries no "point" field. */
	public static Point parser(String body) {
		try {
			JSONObject json = new JSONObject(body);
			if (!json.has("point")) {
				return null;
			}
			Point p = new Point();
			p.point = json.getInt("point");
			p.total = json.optInt("total", p.point);
			p.consumed = json.optInt("consumed", 0);
			return p;
		} catch (Exception e) {
			return null;
		}
	}
}
