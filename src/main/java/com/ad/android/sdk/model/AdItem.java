/*
 * Holds one advertisement as a mutable bean that AdApi fills from two different server replies:
 * the inline ad parser sets image, impression, click, size and monitor URLs, while the ad wall
 * parser sets name, package, score, description, detail images and app size. Any field a given
 * parser does not set keeps its Java default, null for strings and 0 for ints. It implements
 * Serializable so an item can be passed whole between components.
 */
package com.ad.android.sdk.model;

import java.io.Serializable;

/**
 * status is the only public field, so callers assign it directly instead of through a setter.
 */
public class AdItem implements Serializable{
	/**
	 * 广告图标
	 */
	private String iconUrl;
	/**
	 * 广告名称
	 */
	private String name;
	/**
	 * APP包名
	 */
	private String packageName;
	/**
	 * 展示链接
	 */
	private String showUrl;
	/**
	 * 点击链接
	 */
	private String clickUrl;
	/**
	 * 激活说明
	 */
	private String present;
	/**
	 * 积分
	 */
	private int score;
	/**
	 * 获取状态
	 */
	private String taskFollow;
	/**
	 * 任务描述
	 */
	private String desDetail;
	/**
	 * 详情图 
	 */
	private String detailImgs;
	/**
	 * 广告后台id
	 */
	private String cpaPostKey;
	/**
	 * 广告大小
	 */
	private String size;
	/**
	 * 当前icon下载状态
	 */
	public AdStatus status;
	/**
	 * 行内广告 宽度
	 */
	private int width;
	/**
	 * 行内广告 高度
	 */
	private int height;
	/**
	 * 行内监测链接
	 */
	private String imapMonitorUrl;
	/**
	 * 行内广告点击监测链接
	 */
	private String clickMonitorUrl;
	
	
	public String getSize() {
		return size;
	}
	/**
	 * The ad wall parser stores the entry's "score" here; optInt gives 0 when the key is absent.
	 */
	public void setScore(int score) {
		this.score = score;
	}
	/**
	 * Holds the wall entry's appsize value as the raw server string, not as a number.
	 */
	public void setSize(String size) {
		this.size = size;
	}
	public String getDesDetail() {
		return desDetail;
	}
	
	/**
	 * Width and height come from the inline reply's swidth and sheight keys; wall items never set
	 * them and report 0.
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	public void setDesDetail(String desDetail) {
		this.desDetail = desDetail;
	}
	public String getDetailImgs() {
		return detailImgs;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setDetailImgs(String detailImgs) {
		this.detailImgs = detailImgs;
	}
	public String getCpaPostKey() {
		return cpaPostKey;
	}
	public void setCpaPostKey(String cpaPostKey) {
		this.cpaPostKey = cpaPostKey;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getShowUrl() {
		return showUrl;
	}
	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}
	public String getClickUrl() {
		return clickUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	public String getPresent() {
		return present;
	}
	public void setPresent(String present) {
		this.present = present;
	}
	public int getScore() {
		return score;
	}
	
	/**
	 * Set from imapmonitorurl in the inline reply; optString yields an empty string when the key
	 * is missing.
	 */
	public void setImapMonitorUrl(String imapMonitorUrl) {
		this.imapMonitorUrl = imapMonitorUrl;
	}
	public int getWidth() {
		return width;
	}
	public void setClickMonitorUrl(String clickMonitorUrl) {
		this.clickMonitorUrl = clickMonitorUrl;
	}
	public int getHeight() {
		return height;
	}
	public String getImapMonitorUrl() {
		return imapMonitorUrl;
	}
	public String getClickMonitorUrl() {
		return clickMonitorUrl;
	}
	/**
	 * Prints every field, so a logged inline item shows null name and package while a wall item
	 * shows zero width and height.
	 */
	@Override
	public String toString() {
		return "Ad [iconUrl=" + iconUrl + ", name=" + name + ", packageName="
                + packageName + ", showUrl=" + showUrl + ", clickUrl="
                + clickUrl + ", present=" + present + ", score=" + score
                + ", taskfollow=" + taskFollow + ", desdetail=" + desDetail
                + ", detailimgs=" + detailImgs + ", cpapostkey=" + cpaPostKey
                + ", status=" + status + ", width=" + width + ", height="
                + height + ", size=" + size + ", imapmonitorurl="
                + imapMonitorUrl + ", clickmonitorurl=" + clickMonitorUrl + "]";
    }
}
