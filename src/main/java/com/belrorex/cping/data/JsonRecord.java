package com.belrorex.cping.data;

import org.json.JSONObject;

/** A record read from the server's JSON under its key. */
public interface JsonRecord {
	String getJsonKey();

	void fromJson(JSONObject record);
}
