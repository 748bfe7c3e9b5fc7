package com.draletia.wajin.activity.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录时服务器下发的基础参数（baseilist 的 bskey → bsvalue），以及本设备注册的挖金号。
 */
public class BaseData {
	/** 本设备注册的挖金号（userm!checkoldnum）。 */
	public static String title;

	public static Map<String, Object> params = new HashMap<String, Object>();

	/** 点乐的 app key 列表（逗号分隔）所在的参数键。 */
	public static final String channelA = "1";

	/** 首页横幅图片名（逗号分隔）所在的参数键。 */
	public static final String channelB = "2";

	public static void putParam(String key, Object value) {
		params.put(key, value);
	}
}
