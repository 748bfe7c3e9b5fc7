package com.draletia.wajin.activity.common;

/**
 * 新手任务与账户的状态：每个任务一个字段，每个取值一个常量。
 */
public class UserState {
	/** 未完成（新用户）。 */
	public static final int STATE_PENDING = 0;
	/** 已完成。 */
	public static final int STATE_DONE = 1;

	/** 新手任务总状态（xinshou!init 的 xsstate）。 */
	public static int newUserState = STATE_PENDING;
	/** 完善资料（uinfo）。 */
	public static int editUserState = STATE_PENDING;
	/** 修改密码（upwd）。 */
	public static int editPwdState = STATE_PENDING;
	/** 签到（uqd）。 */
	public static int signInState = STATE_PENDING;
	/** 分享（ufx）。 */
	public static int shareState = STATE_PENDING;
	/** 安装应用（utst）。 */
	public static int offerState = STATE_PENDING;
	/** 兑换（ucst）。 */
	public static int exchangeState = STATE_PENDING;
	/** 余额已变，需要刷新。 */
	public static int balanceState = STATE_PENDING;
	/** 本次分享的次数。 */
	public static int shareCount = 0;
}
