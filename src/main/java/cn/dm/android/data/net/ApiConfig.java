package cn.dm.android.data.net;

import android.content.Context;

import cn.dm.android.data.db.LocalStore;
import cn.dm.android.data.db.PreferenceHelper;
import cn.dm.android.model.ResourceModel;

/**
 * Who asks (publisher and user id, kept in the wall's preferences) and the loaded config.
 */
public final class ApiConfig {
	private static ResourceModel resource;
	private static String publisherId = "";
	private static String userId = "";

	private ApiConfig() {
	}

	public static ResourceModel getConfig() {
		return resource;
	}

	public static void setResource(ResourceModel res) {
		resource = res;
	}

	public static void setPublisherId(Context context, String id) {
		publisherId = id;
		PreferenceHelper.getInstance(context).saveString(LocalStore.PPID_KEY, id);
	}

	public static void setUserId(Context context, String id) {
		userId = id;
		PreferenceHelper.getInstance(context).saveString(LocalStore.USER_ID_KEY, id);
	}

	public static String getPublisherId() {
		return publisherId;
	}

	public static String getUserId() {
		return userId;
	}
}
