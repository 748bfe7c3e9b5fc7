package org.adver.score.sdk;

import android.content.Context;

/** Stand-in for an absent ad/score SDK that MainActivity sets up: it keeps the ids it is given and does nothing else. */
public class a_2 {
	private static a_2 instance;
	private String appId;
	private String userId;

	public static synchronized a_2 a(Context context, Object listener) {
		if (instance == null) instance = new a_2();
		return instance;
	}

	public void a(String appId, String appKey, String developerId, String sdkVersion) {
		this.appId = appId;
	}

	public void a(String userId) {
		this.userId = userId;
	}
}
