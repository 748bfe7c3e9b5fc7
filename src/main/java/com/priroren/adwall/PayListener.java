package com.priroren.adwall;

/**
 * 支付点数的回调
 */
public interface PayListener {

	/**
	 * 查询点数的结果返回
	 * 
	 * @param success
	 *            是否成功
	 * @param errorString
	 *            查询点数的结果
	 * @param points
	 *            当前点数余额
	 */
	void checkPointsStatus(boolean success, String errorString, int points);

	/**
	 * 消费点数后的结果返回
	 * 
	 * @param success
	 *            是否成功
	 * @param errorString
	 *            点数消费结果
	 * @param points
	 *            当前点数余额
	 */
	void spendPointsStatus(boolean success, String errorString, int points);

	/**
	 * 增加点数后的结果返回
	 * 
	 * @param success
	 *            是否成功
	 * @param error_string
	 *            点数增加结果
	 * @param points
	 *            当前点数余额
	 */
	void addPointsStatus(boolean success, String error_string, int points);
}
