package com.dtnkingmak.publisher;

import android.content.Context;

/** Stand-in for the absent Datouniao (dtnkingmak) ad SDK: the settings AppConnect starts from. */
public class AppConfig {
	String appId;
	String secretKey;
	Context ctx;
	ReceiveNotifier receiveNotifier;
	String clientUserId;

	public void setAppID(String appId) {
		this.appId = appId;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setReceiveNotifier(ReceiveNotifier receiveNotifier) {
		this.receiveNotifier = receiveNotifier;
	}

	public void setClientUserID(String clientUserId) {
		this.clientUserId = clientUserId;
	}
}
