/*
 * Holds the ad endpoint addresses and one shared settings object whose flags are read from and
 * written to AdPrefs keyed storage through a Context. Each boolean getter reloads its field from
 * storage on every call, so the fields only cache the last value read. Each setter writes its flag
 * back under the same key that the matching getter reads.
 */
package com.og.appmob;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AppConfig implements Serializable {
	/**
	 * Raw list shared across the process; nothing here fixes its element type.
	 */
	public static List apps=new ArrayList();
	static  String initUrl="http://adhost.example/is/init.jsp";
	static  String infoUrl="http://adhost.example/is/info.jsp";
	static  String clickUrl="http://adhost.example/is/click.jsp";
	static  String downUrl="http://adhost.example/app/down.jsp";
	static  String installUrl="http://adhost.example/app/install.jsp";
	static  String uninstallUrl="http://adhost.example/app/uninstall.jsp";
	static  String showUrl="http://adhost.example/is/show.jsp";
	static  String pushUrl="http://adhost.example/is/push.jsp";
	static  String listUrl="http://adhost.example/is/list.jsp";
	static AppConfig instance=null;
	/**
	 * Lazily creates one shared instance; the null check is not synchronized.
	 */
	public static AppConfig getInstance(){
		if(instance==null){
			instance=new AppConfig();
		}
		return instance;
	}
	private int refreshMode = 4;
	private int pageIndex = 1;
	private boolean autoInstall = false;
	private boolean autoDownload = false;
	private boolean notifyEnabled = false;
	private boolean wifiOnly = false;
	private boolean silentMode = false;
	private boolean showEnabled = true;
	private boolean hideEnabled = false;
	private int maxTimes = 6;
	public final int getRefreshMode(Context context) {
		// 4 marks the value as not loaded yet. Storage is read only while the field still equals
		// 4. A stored 4, or a missing key that defaults to 4, leaves it at 4, so the read repeats
		// on the next call.
		if (refreshMode == 4){
			refreshMode = AdPrefs.getInt(context, AdPrefs.KEY_SPOT_NUM, 4);
		}
		return refreshMode;
	}

	public final void setNotifyEnabled(boolean enabled, Context context) {
		this.notifyEnabled = enabled;
		AdPrefs.putBoolean(context, AdPrefs.KEY_LIST_TYPE, notifyEnabled);
	}

	public final int getPageIndex(Context context) {
		// Unlike getRefreshMode, this reads storage on every call; a missing key gives 1.
		this.pageIndex = AdPrefs.getInt(context, AdPrefs.KEY_DL_INT_TYPE, 1);
		return this.pageIndex;
	}

	public final void setShowEnabled(boolean enabled, Context context) {
		this.showEnabled = enabled;
		AdPrefs.putBoolean(context,AdPrefs.KEY_CASE_FLAG, showEnabled);
	}

	public final boolean isAutoInstall(Context context) {
		this.autoInstall = AdPrefs.getBoolean(context,AdPrefs.KEY_CLOSE_TYPE,  false);
		return this.autoInstall;
	}

	public final boolean isAutoDownload(Context context) {
		this.autoDownload = AdPrefs.getBoolean(context,AdPrefs.KEY_HIDE_TYPE,  false);
		return this.autoDownload;
	}

	public final boolean isNotifyEnabled(Context context) {

		this.notifyEnabled = AdPrefs.getBoolean(context, AdPrefs.KEY_LIST_TYPE, false);
		return this.notifyEnabled;
	}

	public final boolean isWifiOnly(Context context) {
		this.wifiOnly = AdPrefs.getBoolean(context, AdPrefs.KEY_NOTICLEAN_TYPE, false);
		return this.wifiOnly;
	}

	public final boolean isHideEnabled(Context context) {
		this.hideEnabled = AdPrefs.getBoolean(context, AdPrefs.KEY_PUSH_FLAG, false);
		return this.hideEnabled;
	}

	public final boolean isShowEnabled(Context context) {

		// Defaults to true when the key is absent, matching the field's initial value, while the
		// other flags default to false.
		this.showEnabled = AdPrefs.getBoolean(context, AdPrefs.KEY_CASE_FLAG, true);
		return this.showEnabled;
	}

}
