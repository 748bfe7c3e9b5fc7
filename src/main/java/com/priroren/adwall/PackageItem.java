/*
 * Holds one offer row as plain getters and setters. PackageListAdapter and PointsRefreshTask read
 * it and rewrite its status and actionText when a matching JifenPackage appears in WallManager.
 */
package com.priroren.adwall;

class PackageItem {
	private String packageId = null;
	private String imageUrl = null;
	/**
	 * Together with activityId this is the key compared with JifenPackage.getCmsID and
	 * getActivityID to decide whether the item's points were already earned.
	 */
	private String cmsId = null;
	private String activityId = null;
	private String title = null;
	private String description = null;
	/**
	 * The adapter appends "M" when it shows this, so it holds only the number text.
	 */
	private String sizeMb = null;
	private String actionText = null;
	/**
	 * Stays 0 until setPoints is called; the adapter prints it between actionText and
	 * trailingText.
	 */
	private int points = 0;
	private String trailingText = null;
	private String note = null;
	private String detail = null;
	private String tag = null;
	private String extra = null;
	/**
	 * The adapter calls getStatus().equals(...) on every row, so each displayed item needs a
	 * non-null status; "0" and "1" pick the two banner images, and "1" also switches the row to
	 * its earned text.
	 */
	private String status = null;

	public String getStatus() {
		return status;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCmsId() {
		return cmsId;
	}

	public void setCmsId(String cmsId) {
		this.cmsId = cmsId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSizeMb() {
		return sizeMb;
	}

	public void setSizeMb(String sizeMb) {
		this.sizeMb = sizeMb;
	}

	public String getActionText() {
		return actionText;
	}

	public void setActionText(String actionText) {
		this.actionText = actionText;
	}

	public int getPoints() {
		return points;
	}

	public void setTrailingText(String trailingText) {
		this.trailingText = trailingText;
	}

	public String getTrailingText() {
		return this.trailingText;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return this.note;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail() {
		return this.detail;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return this.tag;
	}
}
