package net.miidiwall.SDK;

import android.content.Context;
import android.content.Intent;

import standin.Points;

/**
 * Stand-in for the absent Midi (miidi) ad SDK: the wall's calls. Points are kept in memory
 * (standin.Points under "midi"); the wall is the activity named by setUserActivity (a
 * MyWallActivity). A call that can't be made returns false.
 */
public class AdWall {
	static final String VENDOR = "midi";
	private static Context context;
	private static String activityName;
	private static IAdWallShowAppsNotifier showing;

	public static void setUserActivity(Context c, String className) {
		activityName = className;
	}

	public static void init(Context c, String appId, String appSecret) {
		context = c.getApplicationContext();
	}

	public static void setUserParam(String param) {
	}

	public static boolean requestAdWallToggle() {
		return true;
	}

	public static boolean getPoints(IAdWallGetPointsNotifier n) {
		if (context == null) return false;
		n.onReceivePoints("积分", Points.get(VENDOR));
		return true;
	}

	public static boolean awardPoints(int points, IAdWallAwardPointsNotifier n) {
		if (context == null || points < 0) return false;
		n.onAwardPoints("积分", Points.add(VENDOR, points));
		return true;
	}

	public static boolean spendPoints(int points, IAdWallSpendPointsNotifier n) {
		if (context == null) return false;
		if (Points.spend(VENDOR, points)) n.onSpendPoints("积分", Points.get(VENDOR));
		else n.onFailSpendPoints();
		return true;
	}

	public static boolean showAppOffers(IAdWallShowAppsNotifier n) {
		if (context == null || activityName == null) return false;
		showing = n;
		context.startActivity(new Intent().setClassName(context, activityName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		n.onShowApps();
		return true;
	}

	static void dismissed() {
		if (showing != null) showing.onDismissApps();
		showing = null;
	}
}
