package com.wjfbianss;

import android.content.Context;
import android.content.Intent;

import standin.Points;

/**
 * Stand-in for the absent Dianle (wjfbianss) ad SDK: its calls. The wall is the activity named
 * by c(String) (a g); the user's total is kept in memory (standin.Points under "dianle").
 */
public class f {
	static final String VENDOR = "dianle";
	private static String activityName;
	private static String serviceName;
	private static String userId;

	public static void a(Context context, String appKey) {
	}

	public static void c(String name) {
		activityName = name;
	}

	public static void b(String name) {
		serviceName = name;
	}

	public static void a(String user) {
		userId = user;
	}

	/** Sets the user's total on the wall to money. */
	public static void a(Context context, int money, aa listener) {
		if (money < 0) {
			listener.a("bad total");
			return;
		}
		Points.add(VENDOR, money - Points.get(VENDOR));
		listener.a("ok", money);
	}

	public static void a(Context context) {
		if (activityName == null) throw new IllegalStateException("no wall activity set");
		context.startActivity(new Intent().setClassName(context, activityName));
	}
}
