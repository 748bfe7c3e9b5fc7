package com.ad.android.sdk.model;

/**
 * Where an offer's app stands on this device.
 */
public enum AdStatus {
	UN_DOWNLOAD, DOWNLOADING, DOWNLOADED, INSTALLED
}
