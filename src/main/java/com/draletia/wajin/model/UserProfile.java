package com.draletia.wajin.model;

import com.draletia.wajin.exception.LoadRetryException;
import com.draletia.wajin.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {
	private Long points;
	private String name;
	private String phone;
	private String email;
	private String address;
	private String avatar;
	private String token;
	private long balance;
	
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
	
	public void setPoints(Long points) {
		this.points = points;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Long getPoints() {
		return points;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getName() {
		return name;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhone() {
		return phone;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getEmail() {
		return email;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getAddress() {
		return address;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getToken() {
		return token;
	}
	public long getBalance()
	{
		return balance;
	}
	public String getAvatar() {
		return avatar;
	}
}
