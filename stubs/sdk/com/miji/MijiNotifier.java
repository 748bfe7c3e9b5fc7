package com.miji;

/** Stand-in for the absent Miji ad SDK: answer to a points query. */
public interface MijiNotifier {
	void getUpdatePoints(String pointsName, int points);

	void getUpdatePointsFailed(String msg);
}
