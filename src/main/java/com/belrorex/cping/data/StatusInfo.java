/*
 * Package-private status record whose fromJson reads code (-1 when absent or null) and message
 * (null when absent or null) under decoded keys; toString wraps both in decoded text.
 */
package com.belrorex.cping.data;

import org.json.JSONObject;

import com.belrorex.cping.util.StringDecoder;

class StatusInfo implements JsonRecord {

	public int code = -1;
	public String message;

	@Override
	public String getJsonKey() {
		return StringDecoder.decode("");
	}

	@Override
	public void fromJson(JSONObject record) {
		// With no null check, a null record throws inside the try, and both fields keep their
		// values.
		try {
			this.code = record.isNull(StringDecoder.decode("")) ? -1 : record
					.getInt(StringDecoder.decode(""));
			this.message = record.isNull(StringDecoder.decode("")) ? null : record
					.getString(StringDecoder.decode(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return StringDecoder.decode("") + code + StringDecoder.decode("") + message
				+ StringDecoder.decode("");
	}
}
