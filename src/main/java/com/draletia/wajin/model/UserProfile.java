/*
 * Account data for one user. The balance can also be refreshed from the server.
 */
package com.draletia.wajin.model;

import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	/**
	 * Boxed Long, so it is null until set.
	 */
	private Long userId;
	private String nickname;
	private String phone;
	private String email;
	private String qq;
	private String avatar;
	private String alipay;
	private String password;
	/**
	 * Starts at 0 until it is set or refreshed.
	 */
	private long balance;
	
	/**
	 * Posts to home!gyue.action and takes "yue" as the new balance only when "st" equals 1; if the
	 * request or parsing fails, the error is logged and the previous balance is returned
	 * unchanged.
	 */
	public long refreshBalance()
	{
		JSONObject json;
		try {
			json = HttpUtil.postForJson("home!gyue.action", null);
			if ( json.getInt("st") == 1)
			{
				setBalance(json.getLong("yue"));
			}
		} catch (LoadRetryException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return getBalance();
	}
	
	public void setBalance(long balance)
	{
		this.balance = balance;
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public Long getUserId() {
		return userId;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getNickname() {
		return nickname;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getEmail() {
		return email;
	}
	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}
	public String getQq() {
		return qq;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getAlipay() {
		return alipay;
	}
	public long getBalance()
	{
		return balance;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPassword() {
		return password;
	}
}
