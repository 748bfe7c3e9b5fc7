package com.zd.ys;

public interface EarnPointsListener {
	
	public void onEarnPoints(int points);
}
