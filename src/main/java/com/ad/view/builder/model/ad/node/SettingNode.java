package com.ad.view.builder.model.ad.node;

import java.util.Map;

/**
 * Server settings: cache lifetimes in seconds (as text), the base address of images and APKs, the
 * server's date, delayed actions (action code to delay in seconds) and the credits wall's daily
 * install limit.
 */
public class SettingNode {
	private String cacheExpires;
	private String cacheTime;
	private String resourcesAddr;
	private String serviceDate;
	private Map<Integer, Integer> delayActions;
	private String cwMaxInstall;

	public String getCacheExpires() {
		return cacheExpires;
	}

	public String getCacheTime() {
		return cacheTime;
	}

	public String getResourcesAddr() {
		return resourcesAddr;
	}

	public String getServiceDate() {
		return serviceDate;
	}

	public Map<Integer, Integer> getDelayActions() {
		return delayActions;
	}

	public String getCwMaxInstall() {
		return cwMaxInstall;
	}
}
