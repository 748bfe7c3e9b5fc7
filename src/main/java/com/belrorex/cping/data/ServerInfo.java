/*
 * Holds one server's details as a mutable record that is filled from a JSONObject and rendered as
 * one descriptive string. fromJson reads most fields from the record, each under a key produced by
 * StringDecoder.decode. When a key is absent or null, it stores a default that depends on the
 * field's type instead. toString joins the fields with decoded separator text. getJsonKey returns
 * a decoded name to callers of the JsonRecord interface. All fields are public and are changed in
 * place, so any holder of the instance sees the values that fromJson writes.
 */
package com.belrorex.cping.data;

import java.io.Serializable;

import org.json.JSONObject;

import com.belrorex.cping.util.StringDecoder;

public class ServerInfo implements Serializable, JsonRecord {

	/**
	 * Decoded once, when the class is loaded, and not read by any method shown here.
	 */
	private static final String LABEL = StringDecoder.decode("");

	public String hostName;
	public String ipAddress;
	/**
	 * fromJson sets this to -1 when its key is missing or null; delay and packetCount use the same
	 * sentinel.
	 */
	public int port;
	public String country;
	public int delay;
	public String isp;
	public String city;
	public String province;
	public int packetCount;
	public String domain;
	public String url;
	public String remark;
	/**
	 * enabled and visible default to true when absent, while selected and checked default to
	 * false.
	 */
	public boolean enabled;
	public boolean visible;
	public boolean selected;
	public String tag;
	public boolean checked;
	public String status;
	public String note;
	public int rank;
	public int weight;
	/**
	 * fromJson never sets sent and received, so they keep 0 or whatever a caller assigned, yet
	 * toString prints both.
	 */
	public int sent = 0;
	public int received = 0;
	public String label;
	/**
	 * language and extra start as decoded strings, but fromJson replaces them with null when their
	 * keys are absent.
	 */
	public String language = StringDecoder.decode("");
	public String extra = StringDecoder.decode("");
	/**
	 * Neither fromJson nor toString reads or writes selectedFlag.
	 */
	public boolean selectedFlag = false;

	@Override
	public String getJsonKey() {
		return StringDecoder.decode("");
	}

	@Override
	public void fromJson(JSONObject record) {
		// A null record leaves every field unchanged.
		if (record != null) {
			try {
				// JSONObject.isNull is true both for a missing key and for an explicit JSON null,
				// so either case takes the default. Each field decodes its key twice, once for the
				// check and once for the read.
				this.hostName = record.isNull(StringDecoder.decode("")) ? null
						: record.getString(StringDecoder.decode(""));
				this.ipAddress = record.isNull(StringDecoder.decode("")) ? null
						: record.getString(StringDecoder.decode(""));
				this.port = record.isNull(StringDecoder.decode("")) ? -1 : record
						.getInt(StringDecoder.decode(""));
				this.country = record.isNull(StringDecoder.decode("")) ? null
						: record.getString(StringDecoder.decode(""));
				this.delay = record.isNull(StringDecoder.decode("")) ? -1 : record
						.getInt(StringDecoder.decode(""));
				this.isp = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.city = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.province = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.packetCount = record.isNull(StringDecoder.decode("")) ? -1
						: record.getInt(StringDecoder.decode(""));
				this.domain = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.url = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.remark = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.enabled = record.isNull(StringDecoder.decode("")) ? true
						: record.getBoolean(StringDecoder.decode(""));
				this.visible = record.isNull(StringDecoder.decode("")) ? true
						: record.getBoolean(StringDecoder.decode(""));
				this.selected = record.isNull(StringDecoder.decode("")) ? false
						: record.getBoolean(StringDecoder.decode(""));
				this.tag = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.checked = record.isNull(StringDecoder.decode("")) ? false : record
						.getBoolean(StringDecoder.decode(""));
				this.status = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.note = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				// Unlike the other int fields, rank and weight fall back to 0 rather than -1.
				this.rank = record.isNull(StringDecoder.decode("")) ? 0 : record.getInt(StringDecoder.decode(""));
				this.weight = record.isNull(StringDecoder.decode("")) ? 0 : record
						.getInt(StringDecoder.decode(""));
				this.language = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.extra = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
				this.label = record.isNull(StringDecoder.decode("")) ? null : record
						.getString(StringDecoder.decode(""));
			} catch (Exception e) {
				// An exception stops assignment at the failing field. For example, if the port
				// value is non-numeric text, getInt throws after hostName and ipAddress are set,
				// and country onward keep their previous values.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		// Fields appear in declaration order with a decoded string before each one.
		// StringBuilder.append writes a null String as "null". LABEL and selectedFlag are not
		// included.
		return new StringBuilder().append(StringDecoder.decode("")).append(hostName)
				.append(StringDecoder.decode("")).append(ipAddress).append(StringDecoder.decode("")).append(port)
				.append(StringDecoder.decode("")).append(country)
				.append(StringDecoder.decode("")).append(delay).append(StringDecoder.decode("")).append(isp)
				.append(StringDecoder.decode("")).append(city).append(StringDecoder.decode("")).append(province)
				.append(StringDecoder.decode("")).append(packetCount).append(StringDecoder.decode("")).append(domain)
				.append(StringDecoder.decode("")).append(url).append(StringDecoder.decode("")).append(remark)
				.append(StringDecoder.decode("")).append(enabled).append(StringDecoder.decode("")).append(visible)
				.append(StringDecoder.decode("")).append(selected).append(StringDecoder.decode("")).append(tag)
				.append(StringDecoder.decode("")).append(checked).append(StringDecoder.decode("")).append(status)
				.append(StringDecoder.decode("")).append(note).append(StringDecoder.decode("")).append(rank)
				.append(StringDecoder.decode("")).append(weight).append(StringDecoder.decode("")).append(sent)
				.append(StringDecoder.decode("")).append(received).append(StringDecoder.decode("")).append(label)
				.append(StringDecoder.decode("")).append(language)
				.append(StringDecoder.decode("")).append(extra).append(StringDecoder.decode("")).toString();
	}

}
