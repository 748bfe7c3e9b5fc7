package com.miji;

/** Stand-in for the absent Miji ad SDK: answer to a spend, with the points left. */
public interface MijiSpendPointsNotifier {
	void getSpendPointsResponse(String pointsName, int points);

	void getSpendPointsResponseFailed(String msg);
}
