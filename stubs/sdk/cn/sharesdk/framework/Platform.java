package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the absent ShareSDK framework: a share target (a sign-in and sharing service, not
 * rebuilt). share() hands the parameters on to the listener as done.
 */
public class Platform {
	public static final int ACTION_SHARE = 9;
	private final Context context;
	private final String name;
	private PlatformActionListener listener;

	public Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public Context getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void share(ShareParams params) {
		if (listener != null) listener.onComplete(this, ACTION_SHARE, params.toMap());
	}

	/** What is shared. */
	public static class ShareParams {
		private final HashMap<String, Object> params = new HashMap<String, Object>();

		public ShareParams() {
		}

		public ShareParams(HashMap<String, Object> params) {
			this.params.putAll(params);
		}

		public void setText(String text) {
			params.put("text", text);
		}

		public String getText() {
			return (String) params.get("text");
		}

		public HashMap<String, Object> toMap() {
			return new HashMap<String, Object>(params);
		}
	}
}
