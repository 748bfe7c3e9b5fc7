package com.ad.view.builder.model.ad.node;

/**
 * The device and app that ask for ads. appKey is the publisher's key (it is also sent as the user
 * id header); the hardware fields are filled only in a full node.
 */
public class DeviceNode {
	private String appKey;
	private String packageName;
	private String imei;
	private String mac;
	private String simSerialNumber;
	private String phoneNumber;
	private String mnc;
	private String manufacturer;
	private String model;
	private String osVersion;
	private Integer screenWidth;
	private Integer screenHeight;
	private Integer netType;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setSimSerialNumber(String simSerialNumber) {
		this.simSerialNumber = simSerialNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setScreenWidth(Integer screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(Integer screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setNetType(Integer netType) {
		this.netType = netType;
	}
}
