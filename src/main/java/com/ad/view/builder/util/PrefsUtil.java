package com.ad.view.builder.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ad.view.builder.util.text.PrefsCrypto;

public class PrefsUtil {

	/**
	 * 读取配置
	 * 
	 * @param ctx
	 * @param prefsName
	 *            配置文件名字
	 * @param key
	 * @param crypto
	 *            密码
	 * @return String
	 */
	public static String readPref(Context ctx, String prefsName, String key,
			String crypto) {
		SharedPreferences mrefs = ctx.getSharedPreferences(
				PrefsCrypto.encode(prefsName, crypto, true),
				Context.MODE_PRIVATE);
		String temp = mrefs
				.getString(PrefsCrypto.encode(key, crypto, true), "");
		String value = "";
		if (!temp.equals("")) {
			try {
				value = PrefsCrypto.decode(temp, crypto, true);

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 写入配置
	 * 
	 * @param ctx
	 * @param prefsName
	 *            配置文件名字
	 * @param key
	 * @param crypto
	 *            密码
	 * @param value
	 */
	public static void writePref(Context ctx, String prefsName, String key,
			String crypto, String value) {
		if (value == null) {
			return;
		}
		SharedPreferences mrefs = ctx.getSharedPreferences(
				PrefsCrypto.encode(prefsName, crypto, true),
				Context.MODE_PRIVATE);
		mrefs.edit()
				.putString(PrefsCrypto.encode(key, crypto, true),
						PrefsCrypto.encode(value, crypto, true)).commit();
	}

	/**
	 * 读取配置
	 * 
	 * @param ctx
	 * @param prefsName
	 *            配置文件名字
	 * @param key
	 * @param crypto
	 *            密码
	 * @param defValue
	 * @return String
	 */
	public static String readPrefOrDefault(Context ctx, String prefsName,
			String key, String crypto, String defValue) {
		if (ctx != null) {
			SharedPreferences mrefs = ctx.getSharedPreferences(
					PrefsCrypto.encode(prefsName, crypto, true),
					Context.MODE_PRIVATE);
			String temp = mrefs.getString(PrefsCrypto.encode(key, crypto, true),
					defValue);

			if (!temp.equals(defValue)) {
				try {
					defValue = PrefsCrypto.decode(temp, crypto, true);

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		return defValue;
	}
}
