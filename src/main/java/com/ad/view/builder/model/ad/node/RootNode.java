package com.ad.view.builder.model.ad.node;

import com.ad.view.builder.model.ad.bean.AdInfo;

/**
 * The JSON document that the SDK and its server exchange, request and response alike: the ad part,
 * the settings, the execution orders, the device, the server's append data, reported actions and
 * a body of per-request values.
 */
public class RootNode<T extends AdInfo> {
	private AdNode<T> ad;
	private SettingNode setting;
	private ExecutionNode execution;
	private DeviceNode device;
	private AppendNode append;
	private ActionNode action;
	private BodyNode body;

	/** A new, empty ad part (not attached). */
	public AdNode<T> createAd() {
		return new AdNode<T>();
	}

	public AdNode<T> getAd() {
		return ad;
	}

	@SuppressWarnings("unchecked")
	public void setAd(AdNode<?> ad) {
		this.ad = (AdNode<T>) ad;
	}

	public SettingNode getSetting() {
		return setting;
	}

	public void setSetting(SettingNode setting) {
		this.setting = setting;
	}

	public ExecutionNode getExecution() {
		return execution;
	}

	public void setExecution(ExecutionNode execution) {
		this.execution = execution;
	}

	public DeviceNode getDevice() {
		return device;
	}

	public void setDevice(DeviceNode device) {
		this.device = device;
	}

	public AppendNode getAppend() {
		return append;
	}

	public void setAppend(AppendNode append) {
		this.append = append;
	}

	public ActionNode getAction() {
		return action;
	}

	public void setAction(ActionNode action) {
		this.action = action;
	}

	public BodyNode getBody() {
		return body;
	}

	public void setBody(BodyNode body) {
		this.body = body;
	}
}
