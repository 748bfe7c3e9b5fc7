package net.miidiwall.SDK;

/** Stand-in for the absent Midi (miidi) ad SDK: answer to a spend, with the points then held. */
public interface IAdWallSpendPointsNotifier {
	void onSpendPoints(String pointsName, Integer points);

	void onFailSpendPoints();
}
