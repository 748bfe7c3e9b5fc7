package net.miidiwall.SDK;

/** Stand-in for the absent Midi (miidi) ad SDK: answer to an award, with the points then held. */
public interface IAdWallAwardPointsNotifier {
	void onAwardPoints(String pointsName, Integer points);

	void onFailAwardPoints();
}
