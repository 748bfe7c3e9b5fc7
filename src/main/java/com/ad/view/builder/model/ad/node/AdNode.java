package com.ad.view.builder.model.ad.node;

import com.ad.view.builder.model.ad.bean.AdInfo;

import java.util.List;

/**
 * The ad part of a RootNode. In a request: the ad type, the last ad id shown (the server answers
 * with the ads after it), the show style and paging values. In a response: the ads. getAds and
 * getItems are further names of the ad list.
 */
public class AdNode<T extends AdInfo> {
	private int adType;
	private Integer lastAdId;
	private Integer showStyle;
	private List<T> adList;
	private Integer lastId;
	private Integer offset;
	private Integer category;
	private Integer loadType;
	private Integer isEnd;
	private Integer total;
	private Integer adId;
	private T adDetail;

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public Integer getLastAdId() {
		return lastAdId;
	}

	public void setLastAdId(Integer lastAdId) {
		this.lastAdId = lastAdId;
	}

	public Integer getShowStyle() {
		return showStyle;
	}

	public void setShowStyle(Integer showStyle) {
		this.showStyle = showStyle;
	}

	public List<T> getAdList() {
		return adList;
	}

	@SuppressWarnings("unchecked")
	public void setAdList(List<? extends AdInfo> adList) {
		this.adList = (List<T>) adList;
	}

	public List<T> getAds() {
		return adList;
	}

	public void setAds(List<? extends AdInfo> ads) {
		setAdList(ads);
	}

	public List<T> getItems() {
		return adList;
	}

	public Integer getLastId() {
		return lastId;
	}

	public void setLastId(Integer lastId) {
		this.lastId = lastId;
	}

	public Integer getOffset() {
		return offset;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public Integer getLoadType() {
		return loadType;
	}

	public void setLoadType(Integer loadType) {
		this.loadType = loadType;
	}

	public Integer getIsEnd() {
		return isEnd;
	}

	public void setIsEnd(Integer isEnd) {
		this.isEnd = isEnd;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public Integer getAdId() {
		return adId;
	}

	public void setAdId(Integer adId) {
		this.adId = adId;
	}

	public T getAdDetail() {
		return adDetail;
	}

	public void setAdDetail(T adDetail) {
		this.adDetail = adDetail;
	}
}
