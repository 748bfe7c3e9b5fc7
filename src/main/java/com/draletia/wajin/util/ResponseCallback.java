package com.draletia.wajin.util;

import org.json.JSONObject;

/**
 * 服务器应答回调：HttpUtil 在其工作线程上调用。
 */
public interface ResponseCallback {
	void onSuccess(JSONObject response);

	void onError(String error);
}
