package com.draletia.model;

public enum DownloadState {
	DISPLAY, WAITTING, DOWNLOADING, PAUSE, FAILED, COMPLETED, INSTALLED
}
