package com.draletia.wajin.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出程序：关闭登记过的界面。
 */
public class AppExitHelper {
	public static List<Activity> activities = new ArrayList<Activity>();

	/** 关闭所有登记的界面并清空列表。 */
	public static void cleanup(Context context) {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) activity.finish();
		}
		activities.clear();
	}

	/** 保存用户资料后退出。 */
	public static void exit(Context context) {
		if (context.getApplicationContext() instanceof MyApp) {
			((MyApp) context.getApplicationContext()).saveUser();
		}
		cleanup(context);
	}
}
