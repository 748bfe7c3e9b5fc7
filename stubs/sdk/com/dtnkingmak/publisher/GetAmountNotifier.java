package com.dtnkingmak.publisher;

/** Stand-in for the absent Datouniao (dtnkingmak) ad SDK: a callback of AppConnect. */
public interface GetAmountNotifier {
	void GetAmountResponse(String response, float amount);

	void GetAmountResponseFailed(String error);
}
