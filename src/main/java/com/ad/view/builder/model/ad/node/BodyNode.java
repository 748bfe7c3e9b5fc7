package com.ad.view.builder.model.ad.node;

/**
 * Per-request values of the credits wall: in a request the list type and studio id, in a response
 * the credits granted and the record id.
 */
public class BodyNode {
	private Integer type;
	private Integer studioId;
	private Integer credits;
	private Integer recordId;

	public void setType(Integer type) {
		this.type = type;
	}

	public void setStudioId(Integer studioId) {
		this.studioId = studioId;
	}

	public Integer getCredits() {
		return credits;
	}

	public Integer getRecordId() {
		return recordId;
	}
}
