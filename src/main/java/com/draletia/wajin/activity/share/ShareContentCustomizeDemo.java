/*
 * A ShareSDK one-key-share callback that replaces the share text only for the platform named
 * "Twitter" and leaves every other platform's parameters unchanged.
 */
package com.draletia.wajin.activity.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if ("Twitter".equals(platform.getName())) {
			paramsToShare.setText("挖金");
		}
	}
}
