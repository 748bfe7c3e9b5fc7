package com.draletia.sdk.model;

/** Points the server holds for the user since the last request. */
public class RewardResult {
	public long amount;
}
