/*
 * Mutable holder for one reward package: ids, a pay amount and a util string, stored by setters
 * and returned unchanged by getters, and collected in WallManager's package list.
 */
package com.priroren.adwall;

public class JifenPackage {
	
	private String cmsID = null;
	
	private String activityID = null;
	
	private String appKey = null;
	
	private String userId = null;
	
	private String token = null;
	
	/**
	 * Stays 0 until setPay is called.
	 */
	private int pay = 0;
	
	private String util = null;

	public void setPay(int pay) {
		this.pay = pay;
	}

	public void setCmsID(String cmsID) {
		this.cmsID = cmsID;
	}

	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}

	public void setUtil(String util) {
		this.util = util;
	}

	public String getActivityID() {
		return activityID;
	}

	public String getCmsID() {
		return cmsID;
	}

	public int getPay() {
		return pay;
	}

	public String getUtil() {
		return util;
	}

}
