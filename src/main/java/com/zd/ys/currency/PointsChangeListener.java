package com.zd.ys.currency;

/**
 * Told the new balance whenever the wall's points change.
 */
public interface PointsChangeListener {
	void onPointsChanged(int points);
}
