package net.miidiwall.SDK;

/** Stand-in for the absent Midi (miidi) ad SDK: answer to a points query, with the points then held. */
public interface IAdWallGetPointsNotifier {
	void onReceivePoints(String pointsName, Integer points);

	void onFailReceivePoints();
}
