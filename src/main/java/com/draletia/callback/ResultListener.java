/*
 * Callback contract for pushing a refreshed balance and a status notice carrying a flag and a
 * position string to a listener.
 */
package com.draletia.callback;

public interface ResultListener {
	/**
	 * 刷新余额
	 */
	public void notifyBalance(long balance);
	/**
	 * 状态通知
	 */
	public void notifyStatus(int flag,String position);
}
