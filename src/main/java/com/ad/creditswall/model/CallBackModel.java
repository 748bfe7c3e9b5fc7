/*
 * Plain data holder for one credits callback: an app name, its package, an action string and a
 * credit count, as received by CreditsCallBackListener.callBack.
 */
package com.ad.creditswall.model;

public class CallBackModel {
	private String appName = "";
	private String appPackage = "";
	private String action = "";
	private int credits = 0;
	
	/**
	 * This is the only constructor, so the "" and 0 field defaults are always overwritten here,
	 * and a null argument stays null.
	 */
	public CallBackModel(String appName, String appPackage, String action, int credits) {
		super();
		this.action = action;
		this.appPackage = appPackage;
		this.appName = appName;
		this.credits = credits;
	}
	
	public String getAction() {
		return action;
	}
	public String getAppName() {
		return appName;
	}
	public String getAppPackage() {
		return appPackage;
	}
	public int getCredits() {
		return credits;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}
	public void setCredits(int credits) {
		this.credits = credits;
	}
}
