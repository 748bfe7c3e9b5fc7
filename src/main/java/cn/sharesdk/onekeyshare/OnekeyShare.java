package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * One-tap share: collects what to share, then show() shares it to the set platform (silently when
 * asked) or lets the user pick a platform from a list. The outcome goes to the callback.
 */
public class OnekeyShare {
	static final String[] PLATFORMS = {"SinaWeibo", "TencentWeibo", "QZone", "Wechat", "WechatMoments", "QQ", "ShortMessage", "Email"};
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private String platform;
	private boolean silent;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	public void setNotification(int icon, String title) {
		params.put("notificationIcon", icon);
		params.put("notificationTitle", title);
	}

	public void setAddress(String address) {
		params.put("address", address);
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		params.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		params.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		params.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		params.put("longitude", longitude);
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(final Context context) {
		ShareSDK.initSDK(context);
		if (platform != null && silent) {
			share(context, platform);
			return;
		}
		new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(platform != null ? new String[] {platform} : PLATFORMS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(context, platform != null ? platform : PLATFORMS[which]);
					}
				}).show();
	}

	void share(Context context, String name) {
		Platform target = ShareSDK.getPlatform(context, name);
		Platform.ShareParams shareParams = new Platform.ShareParams(params);
		if (customizeCallback != null) {
			customizeCallback.onShare(target, shareParams);
		}
		target.setPlatformActionListener(callback);
		target.share(shareParams);
	}
}
