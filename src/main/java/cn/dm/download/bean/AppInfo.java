/*
 * Holds the description and download state of one app and is the payload that each dispatcher
 * event carries in its Bundle. Implementing Serializable lets putSerializable and getSerializable
 * move it through the message. All of its state is plain fields that the accessors set and read
 * without checks.
 */
package cn.dm.download.bean;

import java.io.Serializable;

/**
 * 客户端app信息
 * 
 */
public final class AppInfo implements Serializable {

	/**
	 * A fixed value keeps serialized data readable after compatible field changes; without it the
	 * runtime derives one from the class shape, and a changed class then fails to read older data.
	 */
	private static final long serialVersionUID = 4178207691024139071L;
	/**
	 * appId and downloadTime start at -1 until set, the text fields above apkPath start as empty
	 * strings, size starts at 0 and autoRun at 1.
	 */
	private long appId = -1L;
	private String appName = "";
	private String packageName = "";
	private int downloadStatus = 0;
	private long downloadTime = -1L;
	private String appDescription = "";
	private String appAuthor = "";
	/**
	 * Unlike the text fields above, apkPath, downloadUrl and logoUrl start as null, so their
	 * getters return null until a setter runs.
	 */
	private String apkPath;
	private int versionCode;
	private long size = 0L;
	private int autoRun = 1;
	private int installFlag;
	private int updateFlag;
	private long trackingTime = 0L;
	private String downloadUrl;
	private String logoUrl;
	private int launchPort;

	/**
	 * This getter and the two below are private, so other classes can set updateFlag, installFlag
	 * and logoUrl but cannot read them back.
	 */
	private int getUpdateFlag() {
		return this.updateFlag;
	}

	private int getInstallFlag() {
		return this.installFlag;
	}

	private String getLogoUrl() {
		return this.logoUrl;
	}

	public final void setDownloadUrl(String paramString) {
		this.downloadUrl = paramString;
	}

	/**
	 * Each setter stores the value as given with no check, so passing null replaces the
	 * empty-string default.
	 */
	public final void setAppName(String paramString) {
		this.appName = paramString;
	}

	public final void setAppDescription(String paramString) {
		this.appDescription = paramString;
	}

	public final void setPackageName(String paramString) {
		this.packageName = paramString;
	}

	public final void setAppAuthor(String paramString) {
		this.appAuthor = paramString;
	}

	public final void setLogoUrl(String paramString) {
		this.logoUrl = paramString;
	}

	public final String getApkPath() {
		return this.apkPath;
	}

	public final int getAutoRun() {
		return this.autoRun;
	}

	public final String getDownloadUrl() {
		return this.downloadUrl;
	}

	public final int getLaunchPort() {
		return this.launchPort;
	}

	public final int getVersionCode() {
		return this.versionCode;
	}

	public final long getSize() {
		return this.size;
	}

	public final int getDownloadStatus() {
		return this.downloadStatus;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final long getAppId() {
		return this.appId;
	}

	public final long getDownloadTime() {
		return this.downloadTime;
	}

	public final String getAppDescription() {
		return this.appDescription;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final String getAppAuthor() {
		return this.appAuthor;
	}

	public final long getTrackingTime() {
		return this.trackingTime;
	}

	public final void setSize(long paramLong) {
		this.size = paramLong;
	}

	public final void setAppId(long paramLong) {
		this.appId = paramLong;
	}

	public final void setAutoRun(int paramInt) {
		this.autoRun = paramInt;
	}

	public final void setDownloadTime(long paramLong) {
		this.downloadTime = paramLong;
	}

	public final void setUpdateFlag(int paramInt) {
		this.updateFlag = paramInt;
	}

	public final void setTrackingTime(long paramLong) {
		this.trackingTime = paramLong;
	}

	public final void setInstallFlag(int paramInt) {
		this.installFlag = paramInt;
	}

	public final void setLaunchPort(int paramInt) {
		this.launchPort = paramInt;
	}

	public final void setVersionCode(int paramInt) {
		this.versionCode = paramInt;
	}

	public final void setDownloadStatus(int paramInt) {
		this.downloadStatus = paramInt;
	}

	public final void setApkPath(String paramString) {
		this.apkPath = paramString;
	}
}
