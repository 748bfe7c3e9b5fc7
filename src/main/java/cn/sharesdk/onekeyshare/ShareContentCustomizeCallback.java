package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Changes what is shared, per platform, just before the share. */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
