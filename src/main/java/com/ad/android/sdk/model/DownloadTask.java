package com.ad.android.sdk.model;

/**
 * One APK download as DownloadDao keeps it (table t_addownload). The address is one field, read
 * as url by the wall and as downloadUrl by the DAO. Status is "downloading", "downloaded" or
 * "fail".
 */
public class DownloadTask {
	private String packageName;
	private String downloadUrl;
	private String md5;
	private String status;
	private long downloadSize;
	private String cpaKey;

	public DownloadTask(String packageName, String downloadUrl, String md5, String status, long downloadSize) {
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
		this.md5 = md5;
		this.status = status;
		this.downloadSize = downloadSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUrl() {
		return downloadUrl;
	}

	public void setUrl(String url) {
		this.downloadUrl = url;
	}

	public String getMd5() {
		return md5;
	}

	public String getStatus() {
		return status;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public String getCpaKey() {
		return cpaKey;
	}

	public void setCpaKey(String cpaKey) {
		this.cpaKey = cpaKey;
	}
}
