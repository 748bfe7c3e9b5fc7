/*
 * Process-wide static contact details. Every reader sees the last value set, and each value is
 * null until it is set.
 */
package com.draletia.wajin.model;

public class SessionHolder {
	/**
	 * The fields are public, so code can also assign them directly without the setters.
	 */
	public static  String phone;

	public static  String qq;

	public static  String alipay;

	/**
	 * @return the phone
	 */
	public static  String getPhone() {
		return phone;
	}

	/**
	 * @param phone the phone to set
	 */
	public static  void setPhone(String phone) {
		SessionHolder.phone = phone;
	}

	/**
	 * @return the qq
	 */
	public static  String getQq() {
		return qq;
	}

	/**
	 * @param qq the qq to set
	 */
	public static  void setQq(String qq) {
		SessionHolder.qq = qq;
	}

	/**
	 * @return the alipay
	 */
	public static  String getAlipay() {
		return alipay;
	}

	/**
	 * @param alipay the alipay to set
	 */
	public static  void setAlipay(String alipay) {
		SessionHolder.alipay = alipay;
	}

}
