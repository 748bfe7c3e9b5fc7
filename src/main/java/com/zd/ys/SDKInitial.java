package com.zd.ys;

import android.content.Context;

import com.zd.ys.util.ScanAppUtil;

/**
 * 用户启动时初始化SDK
 */
public class SDKInitial {

	public static void initialize(Context context) {
		ScanAppUtil.UpLoadApp(context);		
	}
}
