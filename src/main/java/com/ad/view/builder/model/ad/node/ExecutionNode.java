package com.ad.view.builder.model.ad.node;

/**
 * Orders from the server: 1 in updateAd or updateDevice asks for a new ad or device request;
 * deleteAdId names an ad to drop from the stored lists.
 */
public class ExecutionNode {
	private Integer updateAd;
	private Integer updateDevice;
	private Integer deleteAdId;

	public Integer getUpdateAd() {
		return updateAd;
	}

	public Integer getUpdateDevice() {
		return updateDevice;
	}

	public Integer getDeleteAdId() {
		return deleteAdId;
	}
}
