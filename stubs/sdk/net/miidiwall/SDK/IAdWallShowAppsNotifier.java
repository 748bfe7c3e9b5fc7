package net.miidiwall.SDK;

/** Stand-in for the absent Midi (miidi) ad SDK: the wall was shown, then dismissed. */
public interface IAdWallShowAppsNotifier {
	void onShowApps();

	void onDismissApps();
}
