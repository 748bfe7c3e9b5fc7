package com.priroren.adwall;

/**
 * What WallManager keeps of a started download.
 */
class DownloadInfo {
	private String versionName;
	private String packageName;
	private String title;
	private String filePath;
	private String downloadUrl;
	private String packageId;
	private int notificationId;

	void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	void setTitle(String title) {
		this.title = title;
	}

	void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}
}
