package com.dtnkingmak.publisher;

import standin.OfferWallScreen;
import standin.Points;

/**
 * Stand-in for the absent Datouniao (dtnkingmak) ad SDK: the wall (standin.OfferWallScreen) and
 * the user's amount, kept in memory (standin.Points under "datouniao").
 */
public class AppConnect {
	static final String VENDOR = "datouniao";
	private final AppConfig config;

	private AppConnect(AppConfig config) {
		this.config = config;
	}

	public static AppConnect getInstance(AppConfig config) {
		return new AppConnect(config);
	}

	public void ShowAdsOffers() {
		OfferWallScreen.open(config.ctx, OfferWallScreen.class, VENDOR, null);
	}

	public void GetAmount(GetAmountNotifier n) {
		n.GetAmountResponse("ok", Points.get(VENDOR));
	}

	public void SpendAmount(float amount, SpendNotifier n) {
		if (Points.spend(VENDOR, (int) amount)) n.GetSpendResponse("ok", Points.get(VENDOR));
		else n.GetSpendResponseFailed("not enough");
	}

	/** Ends the connection. */
	@Override
	public void finalize() {
	}
}
