/*
 * Holds the outcome of a points call: a message string and the resulting balance, which stays 0
 * unless set.
 */
package com.priroren.adwall;

/**
 * 点数处理结果
 */
public class PointsResult {

	 private String message = null;
	 	
	 	public String getMessage() {
			return message;
		}
	
		public void setMessage(String message) {
			this.message = message;
		} 
	  /**app积分余额*/
	  private int points = 0;
	 

	/**
	 *积分余额
	 */
		public void setPoints(int points) {
			this.points = points;
		}

		public int getPoints() {
			return points;
		}
	   
	  
}
