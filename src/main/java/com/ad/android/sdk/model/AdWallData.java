/*
 * Carries one page of ad wall results built by AdApi.parseAdWall: the AdItem list, the score unit,
 * the server message and whether another page exists.
 */
package com.ad.android.sdk.model;

import java.util.List;

public class AdWallData {
	/**
	 * A raw List that parseAdWall fills only with AdItem objects; it stays null when the reply had
	 * no data array.
	 */
	private List adList;
	/**
	 * 用户当前的积分数
	 */
	private int scores;
	/**
	 * 积分的单位
	 */
	private String unit;
	/**
	 * 错误信息
	 */
	private String msg;
	/**
	 * 当前页
	 */
	private int page;
	/**
	 * 是否有下一页
	 */
	private boolean hasNext;
	
	public List getAds() {
		return adList;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setAdList(List adList) {
		this.adList = adList;
	}
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean hasNext() {
		return hasNext;
	}
	
	@Override
	public String toString() {
		return "AdWall [adList=" + adList + ", scores=" + scores + ", unit="
				+ unit + ", msg=" + msg + ", page=" + page + ", hasNext="
				+ hasNext + "]";
	}
	
}
