package cn.dm.android.model;

import org.json.JSONObject;

/**
 * The wall's configuration, as the config request answers it; the answer itself is kept as the cached data.
 */
public class ResourceModel {
	private String cachedData;
	private int pageSize;
	private String reportUrl;
	private String currency;

	/** Null when the body is no config. */
	public static ResourceModel parse(String body) {
		try {
			JSONObject json = new JSONObject(body);
			ResourceModel res = new ResourceModel();
			res.cachedData = body;
			res.pageSize = json.getInt("ps");
			res.reportUrl = json.optString("rp", null);
			res.currency = json.optString("cur", "");
			return res;
		} catch (Exception e) {
			return null;
		}
	}

	public String getCachedData() {
		return cachedData;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public String getCurrency() {
		return currency;
	}
}
